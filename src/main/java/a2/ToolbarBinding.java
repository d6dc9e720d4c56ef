/*
 * Holds direct references to the views of one of two layouts, and which set is filled depends on
 * the constructor used. inflate builds the home layout with no parent and hands its root to bind.
 * bind looks up the three home views by id and calls the first constructor. bind never builds the
 * device-list variant; that one comes only from calling the second constructor directly, so
 * callers must check which fields are non-null before using them.
 */
package a2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import life.roehl.home.R;
import life.roehl.home.base.PagerRecyclerView;

/**
 * Binding of activity_home (HomeActivity): the nav host, the bottom navigation and its shadow.
 * Also the binding of fragment_org_device_list (DeviceListFragment): the refresh layout, the device
 * grid and the no-devices label; the fields of the other layout stay null.
 */
public final class ToolbarBinding implements ViewBinding {
    private final View rootView;

    public final FragmentContainerView navHostFragment;

    public final ImageView imageBottomShadow;

    public final BottomNavigationView navView;

    public final SwipeRefreshLayout refreshLayout;

    public final PagerRecyclerView deviceList;

    public final TextView lblNoDevices;

    public ToolbarBinding(ConstraintLayout rootView, FragmentContainerView navHostFragment,
            ImageView imageBottomShadow, BottomNavigationView navView) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
        this.imageBottomShadow = imageBottomShadow;
        this.navView = navView;
        this.refreshLayout = null;
        this.deviceList = null;
        this.lblNoDevices = null;
    }

    public ToolbarBinding(SwipeRefreshLayout rootView, PagerRecyclerView deviceList,
            TextView lblNoDevices, View root) {
        // getRoot returns this separate root argument, while the refresh layout passed first is
        // kept in refreshLayout.
        this.rootView = root;
        this.navHostFragment = null;
        this.imageBottomShadow = null;
        this.navView = null;
        this.refreshLayout = rootView;
        this.deviceList = deviceList;
        this.lblNoDevices = lblNoDevices;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is not attached,
        // so the caller must add it.
        return bind(inflater.inflate(R.layout.activity_home, null, false));
    }

    public static ToolbarBinding bind(View view) {
        // findViewById returns null for an absent id, so a missing view leaves its field null
        // instead of failing here; the cast throws ClassCastException if the root is not a
        // ConstraintLayout.
        return new ToolbarBinding((ConstraintLayout) view, view.findViewById(R.id.nav_host_fragment),
                view.findViewById(R.id.image_bottom_shadow), view.findViewById(R.id.nav_view));
    }
}
