/*
 * Shows a bottom sheet for choosing the report period from hourly, daily and monthly tabs. The
 * caller puts the current MetricsScope under METRIC_SCOPE in the arguments and shows the sheet
 * through showWithListener, which stores the callback first. onCreateView builds the binding by
 * hand. onViewCreated marks the tab that matches the scope and gives each tab a
 * PeriodTabClickListener with its own index. onDestroyView clears the binding. dismissAfterDelay
 * lets a caller close the sheet after a short pause.
 */
package app.report

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import life.roehl.home.R
import life.roehl.home.api.data.device.metrics.MetricsScope
import databinding.DialogReportTimeSelectBinding

class ReportTimeSelectDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * The index given to the hourly tab; the daily and monthly tabs use 1 and 2.
         */
        const val DEFAULT_INDEX = 0
    }

    private var binding: DialogReportTimeSelectBinding? = null
    /**
     * Set by showWithListener before showing; if show is called directly it stays null.
     */
    @JvmField var onScopeSelected: ((MetricsScope) -> Unit)? = null

    /**
     * Closes the dialog 500 ms later. If the dialog has no window yet, nothing is posted.
     */
    fun dismissAfterDelay() {
        dialog?.window?.decorView?.postDelayed({ dismiss() }, 500L)
    }

    /**
     * The callback is stored before super.show, so it is already in place when the view is built.
     */
    fun showWithListener(fm: FragmentManager, tag: String?, callback: (MetricsScope) -> Unit) {
        onScopeSelected = callback
        super.show(fm, tag)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the slide animation on the dialog window; if there is no dialog or window, nothing
        // changes.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogSlideUpDownAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Each child is looked up by id. A missing one throws with its resource name, so a layout
        // mismatch fails here, while the view is built.
        val root = inflater.inflate(R.layout.dialog_report_time_select, container, false)
        val rootLayout = root as ConstraintLayout
        val textDaily = ViewBindings.findChildViewById<TextView>(root, R.id.text_daily) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.text_daily)}"
        )
        val textHourly = ViewBindings.findChildViewById<TextView>(root, R.id.text_hourly) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.text_hourly)}"
        )
        val textMonthly = ViewBindings.findChildViewById<TextView>(root, R.id.text_monthly) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.text_monthly)}"
        )
        val textSelectDaily = ViewBindings.findChildViewById<TextView>(root, R.id.text_select_daily) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.text_select_daily)}"
        )
        val textSelectHourly = ViewBindings.findChildViewById<TextView>(root, R.id.text_select_hourly) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.text_select_hourly)}"
        )
        val textSelectMonthly = ViewBindings.findChildViewById<TextView>(root, R.id.text_select_monthly) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.text_select_monthly)}"
        )
        val textTitle = ViewBindings.findChildViewById<TextView>(root, R.id.text_title) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.text_title)}"
        )
        val viewDailyDivider = ViewBindings.findChildViewById<View>(root, R.id.view_daily_divider) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.view_daily_divider)}"
        )
        val viewHourlyDivider = ViewBindings.findChildViewById<View>(root, R.id.view_hourly_divider) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.view_hourly_divider)}"
        )
        // The root layout is passed for both of the binding's first two parameters.
        val dialogBinding = DialogReportTimeSelectBinding(rootLayout, rootLayout, textDaily, textHourly, textMonthly, textSelectDaily, textSelectHourly, textSelectMonthly, textTitle, viewDailyDivider, viewHourlyDivider)
        binding = dialogBinding
        return dialogBinding.root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means no destroyed views stay referenced.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding no tab can be set up, so the method returns early.
        val bindings = binding ?: return

        // A missing scope, or one outside the three cases, matches no branch: no tab is marked and
        // selectedTextView is null.
        val scope = arguments?.getParcelable<MetricsScope>("METRIC_SCOPE")
        // A week is shown per day, a day per hour
        val selectedTextView = when (scope) {
            MetricsScope.WEEK -> {
                bindings.textSelectDaily.visibility = View.VISIBLE
                bindings.textDaily
            }
            MetricsScope.MONTH -> {
                bindings.textSelectMonthly.visibility = View.VISIBLE
                bindings.textMonthly
            }
            MetricsScope.DAY -> {
                bindings.textSelectHourly.visibility = View.VISIBLE
                bindings.textHourly
            }
            else -> null
        }

        // Only the matching tab becomes selected and bold; the others keep their layout defaults.
        selectedTextView?.isSelected = true
        selectedTextView?.setTypeface(null, Typeface.BOLD)

        // Every listener gets the tab selected when the view was created, the binding and this
        // dialog, plus the index of its own tab: hourly 0, daily 1, monthly 2.
        bindings.textHourly.setOnClickListener(PeriodTabClickListener(selectedTextView, bindings, this, DEFAULT_INDEX))
        bindings.textDaily.setOnClickListener(PeriodTabClickListener(selectedTextView, bindings, this, 1))
        bindings.textMonthly.setOnClickListener(PeriodTabClickListener(selectedTextView, bindings, this, 2))
    }
}
