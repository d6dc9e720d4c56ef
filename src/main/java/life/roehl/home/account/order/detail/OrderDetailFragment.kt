/*
 * Shows one order's detail list from the shared OrderViewModel, taking the order id from arguments
 * or saved state and leaving the screen when neither has one. Once the view exists it attaches a
 * refresh listener and a DetailAdapter, then observes the view model's loading, phoneAvailable,
 * orderDetailItems and detailError streams, all tied to the view lifecycle. Both the back button
 * and a missing id go through clearOrderDetail, which navigates up and wipes the order fields in
 * the shared view model. A logistics click in the adapter opens the logistics screen with the
 * current order number.
 */
package life.roehl.home.account.order.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import account.LiveDataObserver
import dialog.SimpleDialog
import life.roehl.home.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent
import app.base.DetailActionListener
import app.base.DetailAdapter
import app.base.DetailObserver
import app.lobby.loading.OrderViewModel
import support.navigateSafely
import support.setToolbarTitle
import dispatch.DispatchHolder

class OrderDetailFragment : Fragment(), KoinComponent {

    /**
     * Set back to null in onDestroyView so the fragment does not keep a dialog after its view is
     * gone.
     */
    var errorDialog: SimpleDialog? = null
    @JvmField
    var adapter: DetailAdapter? = null
    @JvmField
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    val viewModel: OrderViewModel by sharedViewModel()
    /**
     * Reads viewModel.orderNo at click time, so it passes whatever number the shared view model
     * holds at that moment, which may be null.
     */
    private val logisticsListener = object : DetailActionListener {
        override fun onLogisticsClick() {
            findNavController().apply {
                val logistics = Bundle().apply {
                    putString("order_no", viewModel.orderNo)
                }
                // The "order_no" key is the same key LogisticsDetailFragment reads from its
                // arguments and saved state.
                this.navigateSafely(R.id.logistic_detail, logistics)
            }
        }
    }

    /**
     * The view model comes from sharedViewModel, so nulling these fields also clears them for
     * every other fragment that uses the same OrderViewModel.
     */
    fun clearOrderDetail() {
        findNavController().navigateUp()

        viewModel.apply {
            this.shippingInfo.value = null
            this.orderDetailItems.value = null
            this.orderId = null
            this.orderNo = null
        }
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {
        setToolbarTitle(this, getString(R.string.order_detail_title))

        // Registered with viewLifecycleOwner, so the callback is removed with the view and added
        // again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    clearOrderDetail()
                }
            }
        )

        return inflater.inflate(R.layout.fragment_order_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        errorDialog = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onViewCreated recover the id when arguments lack it; if orderId is null here, a
        // null is stored and the restored screen closes through clearOrderDetail.
        outState.putString("order_id", viewModel.orderId)
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments win over saved state: for example, arguments without "order_id" and saved
        // state holding "A1" yield "A1".
        val orderIdString = arguments?.getString("order_id")
            ?: savedInstanceState?.getString("order_id")
        // An empty string counts as missing, and the early return means adapter,
        // swipeRefreshLayout and the observers are never set up.
        if (orderIdString.isNullOrEmpty()) {
            clearOrderDetail()
            return
        }

        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_order_detail)
        swipeRefreshLayout?.setOnRefreshListener(DispatchHolder(this))

        adapter = DetailAdapter(logisticsListener)
        view.findViewById<RecyclerView>(R.id.order_detail_recyclerview).apply {
            adapter = this@OrderDetailFragment.adapter
        }

        // Every observer uses viewLifecycleOwner, so each stops when the view is destroyed even
        // though the shared view model outlives it.
        viewModel.apply {
            this.loading.observe(viewLifecycleOwner, DetailObserver(this@OrderDetailFragment, 0))
            this.phoneAvailable.observe(viewLifecycleOwner, LiveDataObserver(this@OrderDetailFragment, orderIdString))
            this.orderDetailItems.observe(viewLifecycleOwner, DetailObserver(this@OrderDetailFragment, 1))
            this.detailError.observe(viewLifecycleOwner, LiveDataObserver(this@OrderDetailFragment, viewModel))
        }
    }
}
