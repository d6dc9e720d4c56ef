/*
 * Report item carrying a metrics scope, optional VOC chart data and an optional card; Parcelize
 * generates the parceling code, so the creator lint warning is suppressed.
 */
package life.roehl.home.m001.report

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.device.metrics.CardItem
import life.roehl.home.api.data.device.metrics.MetricsScope
import life.roehl.home.widget.chart.ChartData
import app.report.ReportItem

@SuppressLint("ParcelCreator")
@Parcelize
data class VocData(val scope: MetricsScope, val chartData: ChartData?, val card: CardItem?) : ReportItem(), Parcelable
