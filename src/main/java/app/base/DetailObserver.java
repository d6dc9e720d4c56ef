/*
 * Feeds order-detail data into the fragment from one observer class serving two streams, with the
 * stream chosen by type. Type 0 reads the value as a Boolean loading flag and switches between the
 * full-screen loader and the pull-to-refresh spinner. Any other type reads the value as the row
 * list for the fragment's adapter. A null value is ignored in both cases.
 */
package app.base;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import life.roehl.home.account.order.detail.OrderDetailFragment;

import org.jetbrains.annotations.NotNull;

import app.support.ViewUtils;

public final class DetailObserver implements Observer<Object> {
    public final int type;

    @NotNull
    public final OrderDetailFragment fragment;

    @Override
    public final void onChanged(final Object t) {
        switch (this.type) {
            case 0: {
                // An observer built with type 0 must only be attached to a Boolean stream; any
                // other value type throws ClassCastException here.
                Boolean loading = (Boolean) t;
                if (loading != null) {
                    if (!loading) {
                        // When loading ends, both indicators are cleared, whichever of them was
                        // showing.
                        ViewUtils.hideLoading(this.fragment);
                        SwipeRefreshLayout refreshLayout = this.fragment.swipeRefreshLayout;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    } else {
                        // If the fragment has no swipe layout, this condition is false and no
                        // loader is shown at all.
                        SwipeRefreshLayout refreshLayout = this.fragment.swipeRefreshLayout;
                        // the full-screen loader is only shown when pull-to-refresh is not already spinning
                        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                            ViewUtils.showLoading(this.fragment, null, 1);
                        }
                    }
                }
                break;
            }
            default: {
                // The raw list is handed over unchecked; each element must be a BaseModel for the
                // adapter to bind it.
                List list = (List) t;
                if (list != null) {
                    DetailAdapter adapter = this.fragment.adapter;
                    adapter.items = list;
                    // The whole list is redrawn, because the adapter cannot tell which rows
                    // changed.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public DetailObserver(@NotNull final OrderDetailFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
