package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {

    public final RecyclerView recycler;

    public final TextView listEmptyText;

    /**
     * rootView and variant are not kept; only the list and its empty text are.
     */
    public ListBinding(ConstraintLayout rootView, RecyclerView recycler,
                        TextView listEmptyText, int variant) {
        this.recycler = recycler;
        this.listEmptyText = listEmptyText;
    }
}
