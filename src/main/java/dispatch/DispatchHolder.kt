package dispatch

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import life.roehl.home.account.order.detail.OrderDetailFragment
import life.roehl.home.account.order.list.OrderListFragment

/**
 * Given an activity (HomeActivity, M001Activity), it keeps the root's content above the system
 * navigation bar while the screen draws under the translucent status bar. Given an order screen,
 * it is its pull to refresh: the list fetches the orders again, the detail its order.
 */
class DispatchHolder : OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener {
    private var fragment: Fragment? = null

    constructor(activity: android.app.Activity)

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        return insets
    }

    override fun onRefresh() {
        when (val f = fragment) {
            is OrderListFragment -> f.viewModel.fetchOrderList()
            is OrderDetailFragment -> f.viewModel.fetchOrderDetail()
        }
    }
}
