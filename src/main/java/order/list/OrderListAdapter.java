/*
 * Shows an order as a flat list of status, product and price rows in one RecyclerView.
 * getItemViewType picks a type from the row's class, and onCreateViewHolder builds the matching
 * holder and attaches a ClickDispatcher to its view. onBindViewHolder then hands the row to that
 * holder's bind. Rows come from the items field, which starts empty and is replaced as a whole.
 */
package order.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import account.ClickDispatcher;

import app.list.BaseViewHolder;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Function1<String, Unit> onOrderClick;
    public List<? extends Named> items;

    public OrderListAdapter(Function1<? super String, Unit> onOrderClick) {
        this.onOrderClick = (Function1<String, Unit>) onOrderClick;
        // Starting from an empty list means getItemCount returns 0 until items is assigned.
        this.items = CollectionsKt.emptyList();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int index) {
        // getOrNull returns null for an index outside the list, and null falls to type 2, the
        // price row.
        Named named = CollectionsKt.getOrNull(this.items, index);
        // 0 = status row, 1 = product row, 2 = price row
        return named instanceof StatusItem ? 0 : named instanceof ProductItem ? 1 : 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        // Any type other than 0 or 1 builds a price holder, which matches the fallback in
        // getItemViewType.
        if (viewType != 0) {
            if (viewType != 1) {
                baseViewHolder = new PriceViewHolder(parent);
            } else {
                baseViewHolder = new ProductViewHolder(parent);
            }
        } else {
            baseViewHolder = new StatusViewHolder(parent);
        }
        baseViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, baseViewHolder));
        return baseViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // Binding goes by holder class, and each holder's bind ignores rows of another class, so a
        // mismatch leaves the view unbound.
        if (holder instanceof StatusViewHolder) {
            ((StatusViewHolder) holder).bind(this.items.get(index));
        } else if (holder instanceof PriceViewHolder) {
            ((PriceViewHolder) holder).bind(this.items.get(index));
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind(this.items.get(index));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }
}
