/*
 * Lists a shipment as one header row followed by its routing steps. The observer sets both the
 * shipping info and the step list, then calls for a refresh. Position 0 is the header, the
 * positions after it map to steps offset by one, and the final position gets its own view type so
 * it can use a different layout.
 */
package logistics;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseViewHolder;

import java.util.List;

import kotlin.collections.CollectionsKt;

import life.roehl.home.R;
import life.roehl.home.api.data.shipping.RoutingItem;
import life.roehl.home.api.data.shipping.ShippingInfo;

public final class ShippingAdapter extends RecyclerView.Adapter {
    public ShippingInfo shippingInfo;
    public List<RoutingItem> routingItems = CollectionsKt.emptyList();

    @Override
    public int getItemCount() {
        ShippingInfo shippingInfo = this.shippingInfo;
        // Without shipping info the list is empty, even if routing items were already set.
        if (shippingInfo == null) {
            return 0;
        }
        return this.routingItems.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        if (i == 0) {
            return 0;
        }
        // With three routing items the count is 4, positions 1 and 2 are type 1, and position 3 is
        // type 2. With a single item, position 1 is both the first and the last step and gets type
        // 2.
        return i == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        if (baseViewHolder instanceof RoutingViewHolder) {
            RoutingViewHolder routingViewHolder = (RoutingViewHolder) baseViewHolder;
            // The header occupies position 0, so step i sits at index i minus 1.
            RoutingItem routingItem = this.routingItems.get(i - 1);
            routingViewHolder.bind(routingItem);
        } else if (baseViewHolder instanceof ShippingInfoViewHolder) {
            ShippingInfoViewHolder shippingInfoViewHolder = (ShippingInfoViewHolder) baseViewHolder;
            ShippingInfo shippingInfo = this.shippingInfo;
            shippingInfoViewHolder.bind(shippingInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new ShippingInfoViewHolder(viewGroup);
        }
        // Type 2 uses the last-row layout; every other non-header type uses the normal routing
        // row.
        return i != 2 ? new RoutingViewHolder(viewGroup, R.layout.item_routing) : new RoutingViewHolder(viewGroup, R.layout.item_routing_last);
    }
}
