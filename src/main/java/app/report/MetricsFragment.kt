/*
 * Shows a device's metrics for one period scope in a pager. onViewCreated creates ReportViewModel
 * for the product and device, observes its three result streams plus loading and error, then shows
 * and fetches the current scope. Each result rebuilds the pager through showMetrics, and
 * onScopeChanged repeats the show-and-fetch for a new scope.
 */
package app.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import account.LiveDataObserver
import base.BaseBottomSheet
import life.roehl.home.R
import life.roehl.home.api.data.device.metrics.MetricsScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Reports sheet of one device (arguments product_id and device_name): a page per hour-, day- or
 * month-based period (ReportPagerAdapter), the most recent one first shown; the period switch
 * opens ReportTimeSelectDialog.
 */
class MetricsFragment : BaseBottomSheet() {
    /**
     * Set in onViewCreated, so onScopeChanged throws if it runs before then.
     */
    lateinit var viewModel: ReportViewModel

    /**
     * Non-null only between onViewCreated and onDestroyView; showMetrics returns and showScope
     * does nothing while it is null.
     */
    private var pager: ViewPager2? = null
    private var periodText: TextView? = null

    /** A period picked in ReportTimeSelectDialog. */
    @JvmField
    val onScopeChanged: (MetricsScope) -> Unit = { scope ->
        showScope(scope)
        viewModel.fetchMetrics(scope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_metrics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productId = arguments?.getString("product_id") ?: ""
        val deviceName = arguments?.getString("device_name") ?: ""
        pager = view.findViewById(R.id.pager_metrics)
        periodText = view.findViewById(R.id.text_period)
        view.findViewById<View>(R.id.image_close).setOnClickListener(MetricsClickListener(this, 0))
        periodText?.setOnClickListener(MetricsClickListener(this, 1))

        viewModel = getViewModel<ReportViewModel>(parameters = TelroTorLoader(productId, deviceName))
        // The three callbacks differ only in their last argument: 0, 1 and 2.
        viewModel.dayMetrics.observe(viewLifecycleOwner, MetricsResultCallback(this, productId, deviceName, 0))
        viewModel.weekMetrics.observe(viewLifecycleOwner, MetricsResultCallback(this, productId, deviceName, 1))
        viewModel.monthMetrics.observe(viewLifecycleOwner, MetricsResultCallback(this, productId, deviceName, 2))
        // A null loading value hides the loading, just as false does.
        viewModel.loading.observe(viewLifecycleOwner) { if (it == true) showLoading() else hideLoading() }
        viewModel.error.observe(viewLifecycleOwner, LiveDataObserver(this, viewModel))

        // Uses the view model's metricsScope when set and DAY when it is null; the label is shown
        // before the fetch starts.
        val scope = viewModel.metricsScope ?: MetricsScope.DAY
        showScope(scope)
        viewModel.fetchMetrics(scope)
    }

    private fun showScope(scope: MetricsScope) {
        periodText?.setText(
            when (scope) {
                MetricsScope.DAY -> R.string.report_period_hourly
                MetricsScope.WEEK -> R.string.report_period_daily
                MetricsScope.MONTH -> R.string.report_period_monthly
            }
        )
    }

    /**
     * One page per period label, in the order the periods were built (oldest first); the last,
     * most recent page is shown.
     */
    fun showMetrics(metrics: Map<String, List<ReportItem>>?, productId: String, deviceName: String) {
        val pager = pager ?: return
        // A null map leaves the pager as it is; the order of the keys is the order of the pages.
        val tabs = metrics?.keys?.toList() ?: return
        pager.adapter = ReportPagerAdapter(this, tabs, metrics, productId, deviceName)
        // With three labels, the pager jumps to item 2 without animation. An empty map gets an
        // adapter with no pages and no jump, because tabs.size - 1 would be -1.
        if (tabs.isNotEmpty()) pager.setCurrentItem(tabs.size - 1, false)
    }

    override fun onDestroyView() {
        // Cleared before super so the sheet holds no destroyed views.
        pager = null
        periodText = null
        super.onDestroyView()
    }
}
