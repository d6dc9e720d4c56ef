/*
 * Binds seven child views of activity_modify_org_guest, two ImageViews and five TextViews, to
 * final fields of one object. inflate creates the layout unattached and optionally adds it to
 * parent; bind finds each child by id in a fixed order and returns the binding only when all are
 * present, otherwise throwing with the first absent id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import life.roehl.home.R;

/**
 * View binding of activity_modify_org_guest (ModifyOrgGuestActivity).
 */
public final class ActivityModifyOrgGuestBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivGobackIcon;

    public final ImageView ivUserPhoto;

    public final TextView tvOrganName;

    public final TextView tvOrganPhone;

    public final TextView tvDeviceName;

    public final TextView btnModifyCancel;

    public final TextView btnModifyDelete;

    /**
     * Takes views already looked up and checks none of them for null, so callers other than bind
     * must pass views they have found.
     */
    public ActivityModifyOrgGuestBinding(ConstraintLayout rootView, ImageView ivGobackIcon, ImageView ivUserPhoto, TextView tvOrganName, TextView tvOrganPhone, TextView tvDeviceName, TextView btnModifyCancel, TextView btnModifyDelete) {
        this.rootView = rootView;
        this.ivGobackIcon = ivGobackIcon;
        this.ivUserPhoto = ivUserPhoto;
        this.tvOrganName = tvOrganName;
        this.tvOrganPhone = tvOrganPhone;
        this.tvDeviceName = tvDeviceName;
        this.btnModifyCancel = btnModifyCancel;
        this.btnModifyDelete = btnModifyDelete;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityModifyOrgGuestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params without the root being attached; attachment
        // happens below only when asked, and a true flag with a null parent throws from addView.
        View root = inflater.inflate(R.layout.activity_modify_org_guest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityModifyOrgGuestBinding bind(View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // absent.
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.iv_goback_icon;
            ImageView ivGobackIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGobackIcon == null) {
                break missingId;
            }
            id = R.id.iv_user_photo;
            ImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivUserPhoto == null) {
                break missingId;
            }
            id = R.id.tv_organ_name;
            TextView tvOrganName = ViewBindings.findChildViewById(rootView, id);
            if (tvOrganName == null) {
                break missingId;
            }
            id = R.id.tv_organ_phone;
            TextView tvOrganPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvOrganPhone == null) {
                break missingId;
            }
            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }
            // The two buttons are TextViews in this binding, so the lookup is typed as TextView; a
            // different widget class at these ids fails with ClassCastException.
            id = R.id.btn_modify_cancel;
            TextView btnModifyCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnModifyCancel == null) {
                break missingId;
            }
            id = R.id.btn_modify_delete;
            TextView btnModifyDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnModifyDelete == null) {
                break missingId;
            }
            return new ActivityModifyOrgGuestBinding((ConstraintLayout) rootView, ivGobackIcon, ivUserPhoto, tvOrganName, tvOrganPhone, tvDeviceName, btnModifyCancel, btnModifyDelete);
        }
        // Only reached through a break; getResourceName turns the numeric id into its
        // package:id/name form for the message, e.g. ending in id/iv_user_photo when that view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
