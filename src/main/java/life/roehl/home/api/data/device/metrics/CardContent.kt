/*
 * Parcelable pair of nullable title and subtitle strings, listed inside CarbonPoster and CardItem
 * content.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class CardContent constructor(
    val title: String?,
    val subtitle: String?
) : Parcelable
