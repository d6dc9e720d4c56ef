/*
 * Report item holding a metrics scope and an optional list of carbon cards; Parcelize generates
 * its parceling code, so the lint check is suppressed.
 */
package life.roehl.home.m001.report

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.device.metrics.CardItem
import life.roehl.home.api.data.device.metrics.MetricsScope
import app.report.ReportItem

@SuppressLint("ParcelCreator")
@Parcelize
data class CarbonData(val scope: MetricsScope, val carbon: List<CardItem>?) : ReportItem(), Parcelable
