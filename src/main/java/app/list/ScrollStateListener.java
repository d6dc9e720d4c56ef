/*
 * Scroll listener that enables a SwipeRefreshLayout only while a PagerRecyclerView is at its top,
 * checking again on each scroll-state change. While a refresh is running at the top, it also halts
 * a user drag. Exceptions raised during this work are caught, so a scroll event does not propagate
 * them.
 */
package app.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import life.roehl.home.base.PagerRecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final PagerRecyclerView pagerView;
    public final SwipeRefreshLayout refreshLayout;

    public ScrollStateListener(PagerRecyclerView view, SwipeRefreshLayout sr) {
        this.pagerView = view;
        this.refreshLayout = sr;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        try {
            PagerRecyclerView pagerRecyclerView = this.pagerView;
            int i = PagerRecyclerView.DEFAULT_PAGE;
            RecyclerView.LayoutManager layoutManager = pagerRecyclerView.getLayoutManager();
            // Layout managers that are not linear leave the position at 0, so refresh stays
            // enabled for them.
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            int firstVisibleItemPosition = 0;
            if (linearLayoutManager != null) {
                firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            }
            // Pull-to-refresh is only allowed while the list is at its top
            boolean z = firstVisibleItemPosition < 1;
            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and
            // that also counts as top.
            this.refreshLayout.setEnabled(z);
            // State 1 is SCROLL_STATE_DRAGGING: a drag started at the top during a refresh is
            // stopped.
            if (this.refreshLayout.isRefreshing() && z && this.pagerView.getScrollState() == 1) {
                this.pagerView.stopScroll();
            }
        } catch (Exception e) {
            Intrinsics.stringPlus("Scroll Error : ", e);
        }
    }
}
