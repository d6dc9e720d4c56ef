package observer

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import app.lobby.loading.OrderViewModel
import life.roehl.home.account.order.list.OrderListFragment

/**
 * Follows OrderViewModel.phoneAvailable for the order list: once the user's phone is known the
 * orders are fetched; without it there can be no orders, so the empty state shows.
 */
class EmptyGroupObserver(
    private val emptyView: Group,
    private val fragment: OrderListFragment,
    private val viewModel: OrderViewModel,
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        when (value) {
            true -> viewModel.fetchOrderList()
            false -> emptyView.visibility = View.VISIBLE
            null -> Unit
        }
    }
}
