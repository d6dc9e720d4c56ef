/*
 * Turns a list of BaseModel rows into five kinds of order-detail row. getItemViewType maps each
 * item's runtime class to a code from 0 to 4, and onCreateViewHolder maps the same codes back to
 * holder classes, so the two switches must stay in step. onBindViewHolder then picks the bind call
 * by holder class, and each holder checks the item type again. items starts empty and is replaced
 * wholesale from outside. Only the status holder receives the action listener.
 */
package app.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import java.util.List;

import app.list.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public final class DetailAdapter extends RecyclerView.Adapter {

    @NotNull
    public final DetailActionListener listener;

    /**
     * Callers replace this list rather than mutate it, and the adapter never notices the change
     * itself, so each assignment must be followed by a notify call, as DetailObserver does.
     */
    public List<? extends BaseModel> items;

    @Override
    public int getItemViewType(int position) {
        // getOrNull returns null for a position outside the list, and null fails every instanceof
        // test below, so it falls through to code 2.
        Object item = CollectionsKt.getOrNull(this.items, position);
        // Any class not tested here, DetailPriceItem included, gets code 2 and so a
        // PriceViewHolder.
        return item instanceof DetailStatusItem ? 0
                : (item instanceof DetailProductItem ? 1
                : (item instanceof DetailInfoItem ? 4
                : (item instanceof DetailShippingItem ? 3 : 2)));
    }

    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // A holder of any other class is left unbound.
        if (viewHolder instanceof InfoViewHolder) {
            ((InfoViewHolder) viewHolder).bind(this.items.get(position));
        } else if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).bind(this.items.get(position));
        } else if (viewHolder instanceof PriceViewHolder) {
            ((PriceViewHolder) viewHolder).bind(this.items.get(position));
        } else if (viewHolder instanceof ShippingViewHolder) {
            ((ShippingViewHolder) viewHolder).bind(this.items.get(position));
        } else if (viewHolder instanceof StatusViewHolder) {
            ((StatusViewHolder) viewHolder).bind(this.items.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The default branch shares case 2, so an unknown code still yields a PriceViewHolder
        // instead of leaving viewHolder unassigned.
        switch (viewType) {
            case 0:
                viewHolder = new StatusViewHolder(parent, this.listener);
                break;
            case 1:
                viewHolder = new ItemViewHolder(parent);
                break;
            case 2:
            default:
                viewHolder = new PriceViewHolder(parent);
                break;
            case 3:
                viewHolder = new ShippingViewHolder(parent);
                break;
            case 4:
                viewHolder = new InfoViewHolder(parent);
        }

        return (RecyclerView.ViewHolder) viewHolder;
    }

    /**
     * Starting with an empty list makes getItemCount return 0 until the first data arrives, so the
     * list is never null.
     */
    public DetailAdapter(@NotNull final DetailActionListener listener) {
        this.listener = listener;
        this.items = CollectionsKt.emptyList();
    }
}
