/*
 * Binds one of two list layouts. inflate() builds the organization backgrounds screen with its
 * list and empty text, while pivot() builds the org background grid, which has only a list. Both
 * expose the same RecyclerView as recycler and as list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import life.roehl.home.R;

public final class ListBinding {

    public final RecyclerView recycler;

    public final TextView listEmptyText;

    /** The same list, under the name the org background screen reads. */
    public final RecyclerView list;

    /**
     * recycler and list alias one view; listEmptyText is null when the binding is built by
     * pivot().
     */
    public ListBinding(ConstraintLayout rootView, RecyclerView recycler,
                        TextView listEmptyText, int variant) {
        this.recycler = recycler;
        this.listEmptyText = listEmptyText;
        this.list = recycler;
    }

    /**
     * Inflates the org background grid (list_org_backgrounds, variant 1) into parent; it has no
     * empty text.
     */
    public static ListBinding pivot(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so the root gets its layout params from
        // parent. It is added to parent only when attachToParent is true.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.list_org_backgrounds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ListBinding(root, root.findViewById(R.id.list), null, 1);
    }

    /**
     * Inflates the organization backgrounds list (activity_org_default_bg, OrgDefaultBgActivity).
     */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_org_default_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findChildViewById returns null for an id absent from the layout, so recycler or
        // listEmptyText may be null. The cast needs the layout root to be a ConstraintLayout.
        return new ListBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.list_org_bg),
                ViewBindings.findChildViewById(root, R.id.text_org_bg_empty), 0);
    }
}
