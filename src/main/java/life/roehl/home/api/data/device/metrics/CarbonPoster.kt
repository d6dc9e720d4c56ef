/*
 * Parcelable data holding a poster's card content list, image URL, logo lockup URL and QR code
 * string.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class CarbonPoster constructor(
    val content: List<CardContent>,
    val imageUrl: String,
    val logoLockupUrl: String,
    val qrCode: String
) : Parcelable
