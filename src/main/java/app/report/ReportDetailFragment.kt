/*
 * Shows the ReportItem list from the fragment arguments as RecyclerView rows: one holder type each
 * for carbon, PM2.5 and VOC data, plus a no-data row. onCreateView builds the binding by hand.
 * onViewCreated then reads the arguments, attaches HorizontalSwipeListener and installs
 * ReportAdapter. Report holders get their data when they are created, not when they are bound;
 * binding only starts the carbon holder's load, and recycling cancels it.
 */
package app.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.FragmentReportDetailBinding
import app.list.BaseViewHolder
import kotlin.math.abs
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.m001.report.CarbonData
import life.roehl.home.m001.report.Pm25Data
import life.roehl.home.m001.report.VocData
import app.chart.widget.ValueSegment
import app.report2.CarbonReportViewHolder
import app.report2.Pm25ReportViewHolder
import app.report2.VocReportViewHolder

class ReportDetailFragment : Fragment() {
    companion object {
        /**
         * Colours are resolved once, from the application context, when the companion is first
         * initialised; the segment lists index them 0 to 4.
         */
        @JvmField
        val levelColors = listOf(
            R.color.colorReportStateLevelOne,
            R.color.colorReportStateLevelTwo,
            R.color.colorReportStateLevelThree,
            R.color.colorReportStateLevelFour,
            R.color.colorReportStateLevelFive
        ).map { ContextCompat.getColor(RoehlApplication.getInstance(), it) }

        /**
         * Five ranges covering 0 to 250, each with the level colour of the same index;
         * neighbouring ranges share an end value, so 35 closes the first and opens the second.
         */
        @JvmField
        val pm25Segments = listOf(
            ValueSegment(0.0f..35.0f, levelColors[0]),
            ValueSegment(35.0f..75.0f, levelColors[1]),
            ValueSegment(75.0f..115.0f, levelColors[2]),
            ValueSegment(115.0f..150.0f, levelColors[3]),
            ValueSegment(150.0f..250.0f, levelColors[4])
        )

        /**
         * Four ranges covering 0 to 2.0, so only the first four level colours appear here.
         */
        @JvmField
        val vocSegments = listOf(
            ValueSegment(0.0f..0.2f, levelColors[0]),
            ValueSegment(0.2f..0.5f, levelColors[1]),
            ValueSegment(0.5f..1.0f, levelColors[2]),
            ValueSegment(1.0f..2.0f, levelColors[3])
        )
    }

    private var binding: FragmentReportDetailBinding? = null
    @JvmField var productId = ""
    @JvmField var deviceName = ""

    /* ── Adapter ───────────────────────────────────────────────────────────── */

    private inner class ReportAdapter(
        private val items: List<ReportItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // With at most one report an extra no-data row is shown
        override fun getItemCount(): Int =
            if (items.size <= 1) items.size + 1 else items.size

        /**
         * A position past the end of items, such as the extra row from getItemCount, gets null and
         * falls to type 3, as does any other ReportItem subclass. With items [Pm25Data], position
         * 0 is type 1 and position 1 is type 3.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items.getOrNull(position)) {
                is CarbonData -> 0
                is Pm25Data   -> 1
                is VocData    -> 2
                else          -> 3
            }
        }

        /**
         * Each report holder takes the first item of its class in the list, not the item at its
         * position, so two Pm25Data items would both show the first one. Type 0 and any unknown
         * type build the carbon holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1    -> Pm25ReportViewHolder(parent, items.firstOrNull { it is Pm25Data } as? Pm25Data)
                2    -> VocReportViewHolder(parent, items.firstOrNull { it is VocData } as? VocData)
                3    -> NoDataViewHolder(parent)
                else -> CarbonReportViewHolder(parent, items.firstOrNull { it is CarbonData } as? CarbonData, TelroTorOpener(this@ReportDetailFragment))
            }
        }

        /**
         * The cast needs every holder to extend BaseViewHolder; startLoading runs on every bind,
         * including the bind after recycling.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as BaseViewHolder<*>
            when (h) {
                is CarbonReportViewHolder -> {
                    items[position]
                    h.startLoading()
                }
                is Pm25ReportViewHolder   -> items[position]
                is VocReportViewHolder    -> items[position]
            }
        }

        /**
         * Cancelling and clearing loadJob stops the previous bind's load while the holder waits
         * for reuse.
         */
        override fun onViewRecycled(h: RecyclerView.ViewHolder) {
            val holder = h as BaseViewHolder<*>
            if (holder is CarbonReportViewHolder) {
                holder.loadJob?.cancel()
                holder.loadJob = null
            }
        }
    }

    /* ── No-data view holder ───────────────────────────────────────────────── */

    private inner class NoDataViewHolder(parent: ViewGroup) :
        BaseViewHolder<Unit>(parent, R.layout.item_report_no_data) {
        /**
         * The adapter's onBindViewHolder has no branch for this holder.
         */
        override fun bind(data: Unit) {}
    }

    /* ── Swipe listener ────────────────────────────────────────────────────── */

    // Keeps horizontal drags on the first item away from the parent
    class HorizontalSwipeListener(
        private val recyclerView: RecyclerView
    ) : RecyclerView.OnItemTouchListener {

        /**
         * Down position in whole pixels, kept across one gesture and reset to 0 on up.
         */
        private var downX = 0
        private var downY = 0

        /**
         * Always returns false, so the list never takes the gesture over; the listener only tells
         * the parent whether it may intercept. Events outside every child return before any state
         * is recorded.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val child = rv.findChildViewUnder(e.x, e.y) ?: return false
            val position = rv.getChildViewHolder(child)?.bindingAdapterPosition ?: RecyclerView.NO_POSITION

            when (e.action) {
                MotionEvent.ACTION_DOWN -> { downX = e.x.toInt(); downY = e.y.toInt() }
                MotionEvent.ACTION_MOVE -> {
                    // Down at (100, 100) and move to (160, 120) gives 60 against 20, so the drag
                    // is horizontal; equal distances count as vertical.
                    val isHorizontal = abs(e.x - downX) > abs(e.y - downY)
                    // Only a horizontal drag on adapter position 0 blocks the parent; any other
                    // move lets it intercept again.
                    recyclerView.parent.requestDisallowInterceptTouchEvent(
                        position == 0 && isHorizontal
                    )
                }
                MotionEvent.ACTION_UP -> {
                    downX = 0
                    downY = 0
                    recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {}
    }

    /* ── Fragment lifecycle ────────────────────────────────────────────────── */

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_report_detail, container, false)
        val recycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler) ?: throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(R.id.recycler)}"
        )
        return FragmentReportDetailBinding(root as ConstraintLayout, recycler).also { binding = it }
            .root as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unchecked cast: a missing argument or one that is not a list becomes an empty list,
        // which getItemCount shows as one no-data row.
        val items = (arguments?.getSerializable("REPORT_DATA") as? List<ReportItem>)
            ?: emptyList()
        productId = arguments?.getString("product_id") ?: ""
        deviceName = arguments?.getString("device_name") ?: ""

        (binding?.recycler as RecyclerView?)?.apply {
            addOnItemTouchListener(HorizontalSwipeListener(this))
            adapter = ReportAdapter(items)
        }
    }
}
