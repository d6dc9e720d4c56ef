/*
 * Parcelable value holding a nullable product id, device name and M001Ambiance.
 */
package life.roehl.home.api.data.device.m001

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class M001Environment (
    val productId: String?,
    val deviceName: String?,
    val ambiance: M001Ambiance?
) : Parcelable
