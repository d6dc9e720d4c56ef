/*
 * Open Parcelable base type, extended by CardItem, for MetricsData item lists.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
open class MetricItem : Parcelable
