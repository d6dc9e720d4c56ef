/*
 * Parcelable record pairing a MetricsTopic and an integer index with a nullable list of
 * MetricsData.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class M001Metrics constructor(
    val topic: MetricsTopic,
    val index: Int,
    val data: List<MetricsData>?
) : Parcelable {
}
