package databinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of activity_select_org, whose root is the list of organisations itself.
 */
public final class ActivitySelectOrgBinding {

    public final RecyclerView rootView;

    public final RecyclerView recyclerView;

    public ActivitySelectOrgBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }
}
