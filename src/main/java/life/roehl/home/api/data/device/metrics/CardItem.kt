/*
 * A MetricItem subtype with nullable name, image URL and CardContent list; it is Parcelable
 * through MetricItem.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class CardItem constructor(
    val name: String?,
    val imageUrl: String?,
    val content: List<CardContent>?
) : MetricItem()
