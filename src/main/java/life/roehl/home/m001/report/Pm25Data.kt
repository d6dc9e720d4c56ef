/*
 * Report item pairing a metrics scope with optional PM2.5 chart data; JvmField exposes both as
 * plain Java fields, and Parcelize makes it parcelable.
 */
package life.roehl.home.m001.report

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.device.metrics.MetricsScope
import life.roehl.home.widget.chart.ChartData
import app.report.ReportItem

@SuppressLint("ParcelCreator")
@Parcelize
data class Pm25Data(@JvmField val scope: MetricsScope, @JvmField val chartData: ChartData?) : ReportItem(), Parcelable
