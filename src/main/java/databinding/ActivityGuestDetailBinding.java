/*
 * Binds activity_guest_detail's name text and guest container under a LinearLayout root. inflate
 * always inflates without attaching, then adds the root to parent itself when asked, and bind
 * checks both ids in order, throwing with the resource name of the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import life.roehl.home.R;

/**
 * View binding of activity_guest_detail (GuestDetailActivity).
 */
public final class ActivityGuestDetailBinding {

    public final LinearLayout rootView;

    public final TextView tbOrgGuestName;

    public final LinearLayout llGuestContainer;

    public ActivityGuestDetailBinding(LinearLayout rootView, TextView tbOrgGuestName, LinearLayout llGuestContainer) {
        this.rootView = rootView;
        this.tbOrgGuestName = tbOrgGuestName;
        this.llGuestContainer = llGuestContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGuestDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and then calling addView keeps the returned view the layout's own root
        // whichever way attachToParent is set; with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_guest_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGuestDetailBinding bind(View rootView) {
        // Declared before the block so the throw below can report the id whose lookup just failed.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.tb_org_guest_name;
            TextView tbOrgGuestName = ViewBindings.findChildViewById(rootView, id);
            if (tbOrgGuestName == null) {
                break missingId;
            }
            id = R.id.ll_guest_container;
            LinearLayout llGuestContainer = ViewBindings.findChildViewById(rootView, id);
            if (llGuestContainer == null) {
                break missingId;
            }
            // Reached only once both lookups succeed; rootView must itself be a LinearLayout or
            // the cast throws.
            return new ActivityGuestDetailBinding((LinearLayout) rootView, tbOrgGuestName, llGuestContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
