package a2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import life.roehl.home.R;

/**
 * Binding of activity_home (HomeActivity): the nav host, the bottom navigation and its shadow.
 */
public final class ToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FragmentContainerView navHostFragment;

    public final ImageView imageBottomShadow;

    public final BottomNavigationView navView;

    public ToolbarBinding(ConstraintLayout rootView, FragmentContainerView navHostFragment,
            ImageView imageBottomShadow, BottomNavigationView navView) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
        this.imageBottomShadow = imageBottomShadow;
        this.navView = navView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_home, null, false));
    }

    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding((ConstraintLayout) view, view.findViewById(R.id.nav_host_fragment),
                view.findViewById(R.id.image_bottom_shadow), view.findViewById(R.id.nav_view));
    }
}
