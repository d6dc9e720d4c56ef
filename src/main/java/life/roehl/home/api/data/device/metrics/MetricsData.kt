/*
 * Parcelable group of MetricItem entries with an optional benchmark title and MetricModel; all
 * three fields are nullable.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MetricsData constructor(
    val benchmarkTitle: String?,
    val model: MetricModel?,
    val items: List<MetricItem>?
) : Parcelable {
}
