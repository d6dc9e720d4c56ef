/*
 * Binds either the batch control screen or the organisation detail screen, recorded in variant as
 * 1 or 0. Each factory inflates its layout, optionally attaches it, and passes the views it finds
 * to one of the two constructors. Each constructor stores them under neutral field names and again
 * under shared alias names, so a screen can read recycler, groupA or titleView without knowing
 * which layout it got. Fields typed Object hold views whose class differs between the two layouts,
 * so a caller must check variant before casting them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

import toolbar.ToolbarBinding;

public final class ListPanelBinding {

    /**
     * 1 when built by the first constructor (inflate()), 0 when built by the second
     * (inflateOrgDetail()).
     */
    public final int variant;

    public final ConstraintLayout rootView;

    public final RecyclerView tree;

    /**
     * A CheckBox (check_select_all) in variant 1 and a ConstraintLayout (layout_org_header) in
     * variant 0.
     */
    public final Object same;

    public final Group topOrder;

    public final Group statusColumn;

    /**
     * The Group group_time in variant 1 and the ImageView image_delete_org in variant 0.
     */
    public final Object integral;

    public final ImageView noPrivilege;

    public final ImageView chevron;

    public final ImageView node;

    public final TextView caption;

    /**
     * The View view_select_all in variant 1 and the TextView text_member_count in variant 0.
     */
    public final Object status;

    /**
     * A ToolbarBinding in variant 1 and the ImageView image_leave_org in variant 0.
     */
    public final Object wayPoint;

    /**
     * The View view_select_all_divider in variant 1 and the TextView text_org_settings in variant
     * 0.
     */
    public final Object divider;

    /**
     * The names the screens read: the batch control screen (variant 1, fragment_evte_mex) and the
     * organisation screen (variant 0). Each is one of the views above; thirdControl and
     * secondControl exist in variant 1 only.
     */
    public final RecyclerView recycler;
    public final CheckBox thirdControl;
    public final Group groupA;
    public final Group groupB;
    public final View firstControl;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final TextView titleView;
    public final ToolbarBinding secondControl;
    public final View firstPanel;
    public final View secondPanel;

    /**
     * Batch control mapping, in inflate()'s order: recycler_batch goes to tree and recycler, and
     * check_select_all to same and thirdControl. group_lock and group_power go to groupA and
     * groupB, group_time to firstControl, and image_lock and image_power to firstIcon and
     * secondIcon. text_mode goes to titleView, the toolbar binding to secondControl, and the
     * select-all view and its divider to firstPanel and secondPanel. The payload, value, miniTrip
     * and termForm arguments are not stored.
     */
    public ListPanelBinding(ConstraintLayout rootView, RecyclerView tree,
                             CheckBox same, Group topOrder,
                             Group statusColumn, Group integral,
                             ImageView noPrivilege, ImageView chevron,
                             ImageView node, TextView payload,
                             TextView value, TextView caption,
                             ToolbarBinding wayPoint, View miniTrip, View termForm, View status,
                             View divider) {
        this.variant = 1;
        this.rootView = rootView;
        this.tree = tree;
        this.same = same;
        this.topOrder = topOrder;
        this.statusColumn = statusColumn;
        this.integral = integral;
        this.noPrivilege = noPrivilege;
        this.chevron = chevron;
        this.node = node;
        this.caption = caption;
        this.wayPoint = wayPoint;
        this.status = status;
        this.divider = divider;
        this.recycler = tree;
        this.thirdControl = same;
        this.groupA = topOrder;
        this.groupB = statusColumn;
        this.firstControl = integral;
        this.firstIcon = noPrivilege;
        this.secondIcon = chevron;
        this.titleView = caption;
        this.secondControl = wayPoint;
        this.firstPanel = status;
        this.secondPanel = divider;
    }

    /**
     * Organisation mapping: image_add_member goes to noPrivilege and firstIcon,
     * image_settings_goto to chevron and secondIcon, and the delete and leave groups to groupA and
     * groupB. image_delete_org goes to firstControl, the caption text to titleView, the member
     * count and settings texts to firstPanel and secondPanel, and list_org_user to recycler.
     * thirdControl and secondControl are set to null, so code reading them must handle variant 0.
     * The title, subtitle, icon and line arguments are not stored.
     */
    public ListPanelBinding(ConstraintLayout rootView, ImageView noPrivilege,
                             TextView title, TextView subtitle, ImageView chevron,
                             Group topOrder, Group statusColumn, ImageView node,
                             ImageView integral, ImageView wayPoint, ImageView icon,
                             ConstraintLayout same, TextView caption, TextView status,
                             TextView divider, RecyclerView tree, View line) {
        this.variant = 0;
        this.rootView = rootView;
        this.noPrivilege = noPrivilege;
        this.chevron = chevron;
        this.topOrder = topOrder;
        this.statusColumn = statusColumn;
        this.node = node;
        this.integral = integral;
        this.wayPoint = wayPoint;
        this.same = same;
        this.caption = caption;
        this.status = status;
        this.divider = divider;
        this.tree = tree;
        this.recycler = tree;
        this.thirdControl = null;
        this.groupA = topOrder;
        this.groupB = statusColumn;
        this.firstControl = integral;
        this.firstIcon = noPrivilege;
        this.secondIcon = chevron;
        this.titleView = caption;
        this.secondControl = null;
        this.firstPanel = status;
        this.secondPanel = divider;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the batch control screen (variant 1).
     */
    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent for layout params but not attached; addView runs only when
        // attachToParent is true, and otherwise the caller must attach the root.
        View root = inflater.inflate(R.layout.fragment_evte_mex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments follow the first constructor's order. An id absent from the layout yields
        // null, and the layout root must be a ConstraintLayout for the cast to succeed.
        return new ListPanelBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.recycler_batch),
                ViewBindings.findChildViewById(root, R.id.check_select_all),
                ViewBindings.findChildViewById(root, R.id.group_lock),
                ViewBindings.findChildViewById(root, R.id.group_power),
                ViewBindings.findChildViewById(root, R.id.group_time),
                ViewBindings.findChildViewById(root, R.id.image_lock),
                ViewBindings.findChildViewById(root, R.id.image_power),
                ViewBindings.findChildViewById(root, R.id.image_time),
                ViewBindings.findChildViewById(root, R.id.text_select_all),
                ViewBindings.findChildViewById(root, R.id.text_time),
                ViewBindings.findChildViewById(root, R.id.text_mode),
                ToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                ViewBindings.findChildViewById(root, R.id.view_panel_bg),
                ViewBindings.findChildViewById(root, R.id.view_panel_divider),
                ViewBindings.findChildViewById(root, R.id.view_select_all),
                ViewBindings.findChildViewById(root, R.id.view_select_all_divider));
    }

    /**
     * Inflates the organisation screen (variant 0, activity_org_detail).
     */
    public static ListPanelBinding inflateOrgDetail(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_org_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments follow the second constructor's order. text_org_name is looked up for both the
        // title and caption slots, so both receive the same TextView.
        return new ListPanelBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.image_add_member),
                ViewBindings.findChildViewById(root, R.id.text_org_name),
                ViewBindings.findChildViewById(root, R.id.text_org_devices),
                ViewBindings.findChildViewById(root, R.id.image_settings_goto),
                ViewBindings.findChildViewById(root, R.id.group_delete_org),
                ViewBindings.findChildViewById(root, R.id.group_leave_org),
                ViewBindings.findChildViewById(root, R.id.image_org_bg),
                ViewBindings.findChildViewById(root, R.id.image_delete_org),
                ViewBindings.findChildViewById(root, R.id.image_leave_org),
                ViewBindings.findChildViewById(root, R.id.image_settings),
                ViewBindings.findChildViewById(root, R.id.layout_org_header),
                ViewBindings.findChildViewById(root, R.id.text_org_name),
                ViewBindings.findChildViewById(root, R.id.text_member_count),
                ViewBindings.findChildViewById(root, R.id.text_org_settings),
                ViewBindings.findChildViewById(root, R.id.list_org_user),
                ViewBindings.findChildViewById(root, R.id.view_org_divider));
    }
}
