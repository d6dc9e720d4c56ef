/*
 * Feeds the logistics detail fragment from one of two observed streams, selected by an integer
 * given at construction. Kind 0 treats each value as a loading flag that shows or hides the
 * spinner. Any other kind treats each value as shipping info: it stores the info on the fragment's
 * adapter, rebuilds the routing timeline and refreshes the list.
 */
package logistics;

import androidx.lifecycle.Observer;

import app.support.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;

import life.roehl.home.account.order.logistics.LogisticsDetailFragment;
import life.roehl.home.api.data.shipping.RoutingItem;
import life.roehl.home.api.data.shipping.ShippingInfo;

/**
 * kind picks the stream being observed. 0 handles the loading flag, and any other value
 * handles shipping info.
 */
public final class LogisticsObserver implements Observer {
    public final int kind;
    public final LogisticsDetailFragment fragment;

    public LogisticsObserver(LogisticsDetailFragment logisticsDetailFragment, int i) {
        this.kind = i;
        this.fragment = logisticsDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                LogisticsDetailFragment fragment = this.fragment;
                Boolean loading = (Boolean) obj;
                // A null flag is ignored, which leaves the spinner in whatever state it already
                // had.
                if (loading != null) {
                    if (!loading) {
                        ViewUtils.hideLoading(fragment);
                    } else {
                        ViewUtils.showLoading(fragment, null, 1);
                    }
                }
                return;
            }
            default: {
                LogisticsDetailFragment fragment = this.fragment;
                ShippingInfo info = (ShippingInfo) obj;
                if (info != null) {
                    ShippingAdapter adapter = fragment.adapter;
                    adapter.shippingInfo = info;
                    ArrayList<RoutingItem> list = new ArrayList<>();
                    // The first timeline entry is built from the shipment's creation time with an
                    // empty message, so RoutingViewHolder shows its default route text for it.
                    list.add(new RoutingItem(info.getCreateAt(), ""));
                    Collection routingList = info.getRoutingList();
                    // A null or empty routing list leaves only the creation entry. For example,
                    // two routing items produce a three-entry list, and the adapter then reports
                    // four rows including the header.
                    if (routingList != null && !routingList.isEmpty()) {
                        list.addAll(info.getRoutingList());
                    }
                    adapter.routingItems = list;
                    // The header and every row are rebound, because both the info and the list
                    // were replaced.
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
