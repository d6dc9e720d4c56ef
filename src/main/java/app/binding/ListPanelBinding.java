package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import toolbar.ToolbarBinding;

/**
 * Two layouts share this class. variant tells which constructor ran: 1 for the first, 0 for the
 * second.
 */
public final class ListPanelBinding {

    public final int variant;

    public final ConstraintLayout rootView;

    public final RecyclerView tree;

    /**
     * same, integral, status, wayPoint and divider are typed Object because their view type
     * differs by variant, so check variant before casting.
     */
    public final Object same;

    public final Group topOrder;

    public final Group statusColumn;

    public final Object integral;

    public final ImageView noPrivilege;

    public final ImageView chevron;

    public final ImageView node;

    public final TextView caption;

    public final Object status;

    public final Object wayPoint;

    public final Object divider;

    /**
     * In variant 1, same is a CheckBox, integral is a Group, wayPoint is a ToolbarBinding, and
     * status and divider are plain Views.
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
    }

    /**
     * In variant 0, same is a ConstraintLayout, integral and wayPoint are ImageViews, and status
     * and divider are TextViews.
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
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
