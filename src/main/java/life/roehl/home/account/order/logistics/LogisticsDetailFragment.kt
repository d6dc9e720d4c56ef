/*
 * Shows shipping tracking for one order number, taken from arguments or saved state, and navigates
 * up when neither has one. It writes that number into the shared OrderViewModel and observes
 * loading, shippingInfo and shippingError with the view lifecycle. It then sets loading to true
 * and launches fetchShippingInfo in viewModelScope on the view model's io dispatcher. When that
 * job ends, whether it finishes, fails or is cancelled, LoadingResetLambda is invoked with the
 * completion cause.
 */
package life.roehl.home.account.order.logistics

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import account.LiveDataObserver
import dialog.SimpleDialog
import kotlinx.coroutines.launch
import life.roehl.home.R
import logistics.LogisticsObserver
import logistics.ShippingAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent
import app.lobby.loading.LoadingResetLambda
import app.lobby.loading.OrderViewModel
import support.setToolbarTitle

class LogisticsDetailFragment : Fragment(), KoinComponent {

    var errorDialog: SimpleDialog? = null

    val viewModel: OrderViewModel by sharedViewModel()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Created once per fragment instance rather than once per view, so the same adapter is
     * reattached to each new RecyclerView.
     */
    @JvmField
    val adapter = ShippingAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setToolbarTitle(this, getString(R.string.logistics_tracking_title))

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Unlike the order detail screen's back handling, this clears nothing, so
                    // orderNo and shippingInfo stay set in the shared view model.
                    findNavController().navigateUp()
                }
            }
        )

        return inflater.inflate(R.layout.fragment_logistic_detail, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the view model's orderNo, which onViewCreated sets from the resolved number, so a
        // restore gets back the same number.
        outState.putString("order_no", viewModel.orderNo)
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments take priority over saved state, as in the order detail screen.
        val orderNoString = arguments?.getString("order_no")
            ?: savedInstanceState?.getString("order_no")
        if (orderNoString.isNullOrEmpty()) {
            findNavController().navigateUp()
            return
        }

        view.findViewById<RecyclerView>(R.id.logistic_detail_recyclerview).apply {
            adapter = this@LogisticsDetailFragment.adapter
        }

        viewModel.run {
            // Assigned before the fetch is launched, so the view model already holds this number
            // when fetchShippingInfo runs and when state is saved.
            this.orderNo = orderNoString
            this.loading.observe(viewLifecycleOwner, LogisticsObserver(this@LogisticsDetailFragment, 0))
            this.shippingInfo.observe(viewLifecycleOwner, LogisticsObserver(this@LogisticsDetailFragment, 1))
            this.shippingError.observe(viewLifecycleOwner, LiveDataObserver(this@LogisticsDetailFragment, this))
            // Set on the main thread before launching, so observers see loading first; the job
            // runs in viewModelScope and outlives this view until the view model is cleared.
            this.loading.value = true
            // invokeOnCompletion receives null on normal completion, or the Throwable or
            // CancellationException that ended the job.
            viewModelScope.launch(this.io) {
                fetchShippingInfo()
            }.invokeOnCompletion { LoadingResetLambda(this).invoke(it) }
        }
    }
}
