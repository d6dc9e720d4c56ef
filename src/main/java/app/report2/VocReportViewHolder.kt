/*
 * Fills the whole VOC row in its constructor: the question-mark listener, the card name and
 * content, and, when chartData is present, a line chart added to the chart frame.
 */
package app.report2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.base.DetailClickListener
import app.list.BaseViewHolder
import app.report.ReportDetailFragment
import app.support.DateUtils
import life.roehl.home.R
import life.roehl.home.api.data.device.metrics.MetricsScope
import life.roehl.home.m001.report.VocData
import life.roehl.home.widget.chart.LineChartWidget

/**
 * Report card of the VOC level: its summary card and, for day- and month-based periods, the line
 * chart of the period against the benchmark. The question mark opens the VOC levels dialog.
 */
class VocReportViewHolder(parent: ViewGroup, data: VocData?) :
    BaseViewHolder<VocData?>(parent, R.layout.item_report_voc) {

    init {
        itemView.findViewById<android.view.View>(R.id.image_question).setOnClickListener(DetailClickListener(itemView, 3))
        itemView.findViewById<TextView>(R.id.text_card_name).text = data?.card?.name
        // Each content entry becomes one line of its title and subtitle joined by a space, with
        // nulls dropped; e.g. title "Good" with no subtitle gives "Good".
        itemView.findViewById<TextView>(R.id.text_card_content).text =
            data?.card?.content.orEmpty().joinToString("\n") { listOfNotNull(it.title, it.subtitle).joinToString(" ") }
        data?.chartData?.let { chartData ->
            val chart = LayoutInflater.from(itemView.context).inflate(R.layout.item_line_chart, null) as LineChartWidget
            // The chart is inflated without a parent, so it takes the FrameLayout's default layout
            // params when it is added here.
            itemView.findViewById<FrameLayout>(R.id.chart_view).addView(chart)
            chart.valueSegments = ReportDetailFragment.vocSegments
            // WEEK labels the time axis by day; DAY and MONTH both use the month format.
            chart.timeFormatter = if (data.scope == MetricsScope.WEEK) DateUtils.DAY_FORMAT else DateUtils.MONTH_FORMAT
            chart.referenceLabel = chartData.referenceLabel
            chart.labels = chartData.labels
            chart.dataPoints = chartData.dataPoints
            chart.referencePoints = chartData.referencePoints
        }
    }

    /**
     * Empty, so the data passed here is not shown; the row keeps what the constructor got.
     */
    override fun bind(data: VocData?) {}
}
