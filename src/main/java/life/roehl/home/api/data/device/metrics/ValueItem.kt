/*
 * Holds one metric reading as a nullable string value with its nullable update time, as a
 * parcelized MetricItem subtype.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import kotlinx.parcelize.Parcelize
import java.util.Date

@SuppressLint("ParcelCreator")
@Parcelize
data class ValueItem(
    val value: String?, val updatedAt: Date?
) : MetricItem()
