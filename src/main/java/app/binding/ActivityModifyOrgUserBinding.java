/*
 * Builds a typed holder for the views of the organization user editing screen. inflate creates the
 * layout detached, attaches it to the parent when asked, and hands it to bind. bind looks up each
 * of the eight child views by id in a fixed order and stops at the first one that is absent. The
 * result is either a holder whose final fields point at those views or a NullPointerException
 * naming the missing id, never a partly filled holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

/**
 * View binding of activity_modify_org_user (ModifyOrgUserActivity). The fields keep the names its
 * callers read: pager the user's name, thumbnail the organization line, divider the mobile, image
 * the avatar, tipStub the admin box, secondCheck the member box, crossFader the save or add action
 * and titleView the remove action.
 */
public final class ActivityModifyOrgUserBinding {

    /**
     * The inflated layout root, also returned by getRoot; bind casts the root view to this type,
     * so a layout with any other root class fails with ClassCastException.
     */
    public final ConstraintLayout root;

    public final TextView pager;

    public final TextView thumbnail;

    public final TextView divider;

    public final ImageView image;

    public final CheckBox tipStub;

    public final CheckBox secondCheck;

    public final TextView crossFader;

    public final TextView titleView;

    /**
     * Stores the views as given with no checks; bind is the path that guarantees none of them is
     * null.
     */
    public ActivityModifyOrgUserBinding(ConstraintLayout root, TextView pager, TextView thumbnail,
                                        TextView divider, ImageView image, CheckBox tipStub,
                                        CheckBox secondCheck, TextView crossFader, TextView titleView) {
        this.root = root;
        this.pager = pager;
        this.thumbnail = thumbnail;
        this.divider = divider;
        this.image = image;
        this.tipStub = tipStub;
        this.secondCheck = secondCheck;
        this.crossFader = crossFader;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityModifyOrgUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs, while the parent still supplies layout parameters; attaching is then
        // done by hand.
        View root = inflater.inflate(R.layout.activity_modify_org_user, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityModifyOrgUserBinding bind(View rootView) {
        int id;
        // Every lookup sets id before searching, so after a break id still holds the id that was
        // not found and the message below names it; for example, if the avatar is absent, the
        // first three lookups succeed and the error names image_user_avatar.
        missingId: {
            id = R.id.text_user_name;
            TextView pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.text_user_auth;
            TextView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.text_user_mobile;
            TextView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.image_user_avatar;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.check_role_admin;
            CheckBox tipStub = ViewBindings.findChildViewById(rootView, id);
            if (tipStub == null) {
                break missingId;
            }
            id = R.id.check_role_member;
            CheckBox secondCheck = ViewBindings.findChildViewById(rootView, id);
            if (secondCheck == null) {
                break missingId;
            }
            id = R.id.btn_user_save;
            TextView crossFader = ViewBindings.findChildViewById(rootView, id);
            if (crossFader == null) {
                break missingId;
            }
            id = R.id.btn_user_remove;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            return new ActivityModifyOrgUserBinding((ConstraintLayout) rootView, pager, thumbnail, divider,
                    image, tipStub, secondCheck, crossFader, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
