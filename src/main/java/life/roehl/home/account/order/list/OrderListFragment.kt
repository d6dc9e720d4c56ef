/*
 * Lists orders from the shared OrderViewModel inside a pull-to-refresh layout, with an empty-state
 * group. In onAttach it registers itself on the host activity's lifecycle, so on the activity's
 * next ON_START it shows the progress bar and unregisters. Once the view exists it attaches an
 * OrderListAdapter, which gets a NavigateToOrderDetailReference built from this fragment. It then
 * observes loading, phoneAvailable and orderList with the view lifecycle, handing the swipe layout
 * and the empty group to those observers.
 */
package life.roehl.home.account.order.list

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import account.LiveDataObserver
import life.roehl.home.R
import observer.EmptyGroupObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent
import order.list.NavigateToOrderDetailReference
import order.list.OrderListAdapter
import app.lobby.loading.OrderViewModel
import support.setToolbarTitle
import support.showProgressBar
import dispatch.DispatchHolder

class OrderListFragment : Fragment(), KoinComponent, LifecycleObserver {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var adapter: OrderListAdapter? = null

    val viewModel: OrderViewModel by sharedViewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This observes the activity's lifecycle, not the fragment's; if activity is null, nothing
        // is registered and the progress-bar hook never runs.
        activity?.lifecycle?.addObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setToolbarTitle(this, getString(R.string.order_list_title))
        return inflater.inflate(R.layout.fragment_order_list, container, false)
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = OrderListAdapter(NavigateToOrderDetailReference(this))
        view.findViewById<RecyclerView>(R.id.order_list_view).run {
            adapter = this@OrderListFragment.adapter
        }
        val consEmpty = view.findViewById<Group>(R.id.group_empty)

        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.swipe_order_list).apply {
            this.setOnRefreshListener(DispatchHolder(this@OrderListFragment))
        }

        viewModel.run {
            // The swipe layout and empty group are passed in so these observers can update those
            // views directly.
            this.loading.observe(viewLifecycleOwner, LiveDataObserver(this@OrderListFragment, swipe))
            this.phoneAvailable.observe(viewLifecycleOwner, EmptyGroupObserver(consEmpty, this@OrderListFragment, this))
            this.orderList.observe(viewLifecycleOwner, LiveDataObserver(consEmpty, this@OrderListFragment))
        }
    }

    // Shows the progress bar on the first ON_START of the activity, then stops observing it.
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun showProgressBarAfterActivityCreated() {
        // If the activity is already started when onAttach adds this observer, the lifecycle
        // registry replays ON_START at once, so this runs right after attach.
        showProgressBar(this)

        activity?.lifecycle?.removeObserver(this)
    }
}
