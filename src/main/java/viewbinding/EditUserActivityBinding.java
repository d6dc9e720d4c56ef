/*
 * Holds typed references to the profile editor's views, looked up once by id so that screens need
 * no repeated findViewById calls. inflate builds the view tree from activity_edit_user and passes
 * it to bind. bind looks up each required child in a fixed order and either returns a complete
 * binding or throws, naming the first id it could not find. The root FrameLayout is kept twice, as
 * rootView and as frame, so callers can use either name for the same container.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import life.roehl.home.R;
import toolbar.ToolbarBinding;

/**
 * View binding of activity_edit_user, the profile editor: toolbar, avatar, name, mobile, gender, address, sign out and delete account; edit fragments go over it into the root, content_frame.
 */
public final class EditUserActivityBinding {

    /**
     * This is the inflated root. bind casts the view it receives to FrameLayout, so a layout with
     * a different root type fails there with a ClassCastException before any field is set.
     */
    public final FrameLayout rootView;

    /**
     * The root itself (id content_frame), which the edit fragments are put into.
     */
    public final FrameLayout frame;

    /**
     * Nested binding for the included toolbar layout, built by ToolbarBinding.bind from the view
     * found under R.id.toolbar.
     */
    public final ToolbarBinding toolbar;

    public final ImageView userImage;

    public final TextView txtName;

    public final TextView txtMobile;

    public final TextView txtGender;

    public final TextView txtAddress;

    public final TextView btnLogout;

    public final TextView txtDelete;

    public EditUserActivityBinding(FrameLayout rootView, ToolbarBinding toolbar, ImageView userImage, TextView txtName, TextView txtMobile, TextView txtGender, TextView txtAddress, TextView btnLogout, TextView txtDelete) {
        this.rootView = rootView;
        // frame and rootView are set from the same argument, so they always hold the same object.
        this.frame = rootView;
        this.toolbar = toolbar;
        this.userImage = userImage;
        this.txtName = txtName;
        this.txtMobile = txtMobile;
        this.txtGender = txtGender;
        this.txtAddress = txtAddress;
        this.btnLogout = btnLogout;
        this.txtDelete = txtDelete;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static EditUserActivityBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add getRoot() to the window or a
        // container itself.
        return inflate(inflater, null, false);
    }

    public static EditUserActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so the parent only supplies
        // layout params here. The view is added explicitly below, and bind then runs on the root
        // in either case.
        View root = inflater.inflate(R.layout.activity_edit_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditUserActivityBinding bind(View rootView) {
        // id is set before each lookup, so when a break leaves the block it still holds the id of
        // the view that was not found.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar is bound only after its view has been found, so ToolbarBinding.bind
            // never receives null.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.user_image;
            ImageView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }
            id = R.id.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }
            id = R.id.txt_mobile;
            TextView txtMobile = ViewBindings.findChildViewById(rootView, id);
            if (txtMobile == null) {
                break missingId;
            }
            id = R.id.txt_gender;
            TextView txtGender = ViewBindings.findChildViewById(rootView, id);
            if (txtGender == null) {
                break missingId;
            }
            id = R.id.txt_address;
            TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
            if (txtAddress == null) {
                break missingId;
            }
            id = R.id.btn_logout;
            TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }
            id = R.id.txt_delete;
            TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
            if (txtDelete == null) {
                break missingId;
            }
            // Reached only when all eight lookups found their view.
            return new EditUserActivityBinding((FrameLayout) rootView, toolbar, userImage, txtName, txtMobile, txtGender, txtAddress, btnLogout, txtDelete);
        }
        // getResourceName turns the failing id into its package:type/name form. A layout without
        // txt_delete, for example, throws with that entry's name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
