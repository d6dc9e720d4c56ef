package app.list;

import layout.ViewInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        // Inflates without attaching, because RecyclerView adds item views to the parent itself.
        super(ViewInflater.inflate(parent, layoutId, parent, false));
    }

    public abstract void bind(T data);
}
