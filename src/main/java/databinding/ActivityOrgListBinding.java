/*
 * Binds six children of activity_org_list, a create button, a Group, a RecyclerView, an included
 * sign-in hint, a SwipeRefreshLayout and a reorder text, to fields. inflate creates the layout
 * unattached and optionally adds it to parent; bind looks the children up in a fixed order and
 * throws naming the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

/**
 * View binding of activity_org_list (OrgListActivity).
 */
public final class ActivityOrgListBinding {

    public final ConstraintLayout rootView;

    public final TextView btnCreateOrg;

    public final Group groupOrgList;

    public final RecyclerView orgList;

    /**
     * A nested binding rather than a raw view: bind wraps the included layout's root through
     * LayoutSignInHintBinding.bind.
     */
    public final LayoutSignInHintBinding signInHint;

    public final SwipeRefreshLayout swipeOrgList;

    public final TextView textReorder;

    public ActivityOrgListBinding(ConstraintLayout rootView, TextView btnCreateOrg, Group groupOrgList,
                                  RecyclerView orgList, LayoutSignInHintBinding signInHint,
                                  SwipeRefreshLayout swipeOrgList, TextView textReorder) {
        this.rootView = rootView;
        this.btnCreateOrg = btnCreateOrg;
        this.groupOrgList = groupOrgList;
        this.orgList = orgList;
        this.signInHint = signInHint;
        this.swipeOrgList = swipeOrgList;
        this.textReorder = textReorder;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityOrgListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_org_list, parent, false);
        // When attachToParent is true the root is added as parent's last child; a null parent then
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityOrgListBinding bind(View rootView) {
        int id;
        // A missing view breaks out of this block to the throw below.
        missingId: {
            id = R.id.btn_create_org;
            TextView btnCreateOrg = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateOrg == null) {
                break missingId;
            }
            id = R.id.group_org_list;
            Group groupOrgList = ViewBindings.findChildViewById(rootView, id);
            if (groupOrgList == null) {
                break missingId;
            }
            id = R.id.org_list;
            RecyclerView orgList = ViewBindings.findChildViewById(rootView, id);
            if (orgList == null) {
                break missingId;
            }
            id = R.id.sign_in_hint;
            // Kept as a plain View because it is the root of an included layout; it becomes a
            // LayoutSignInHintBinding only after every other lookup has succeeded.
            View signInHint = ViewBindings.findChildViewById(rootView, id);
            if (signInHint == null) {
                break missingId;
            }
            id = R.id.swipe_org_list;
            SwipeRefreshLayout swipeOrgList = ViewBindings.findChildViewById(rootView, id);
            if (swipeOrgList == null) {
                break missingId;
            }
            id = R.id.text_reorder;
            TextView textReorder = ViewBindings.findChildViewById(rootView, id);
            if (textReorder == null) {
                break missingId;
            }
            // LayoutSignInHintBinding.bind runs inside this constructor call, so any exception it
            // raises propagates straight out of this method and does not pass through the throw
            // below.
            return new ActivityOrgListBinding((ConstraintLayout) rootView, btnCreateOrg, groupOrgList, orgList,
                    LayoutSignInHintBinding.bind(signInHint), swipeOrgList, textReorder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, so an absent sign-in hint is reported with
        // id/sign_in_hint at its end.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
