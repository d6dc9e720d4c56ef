/*
 * Pairs a nullable product ID and device name with an optional ambiance reading.
 */
package life.roehl.home.api.data.m001.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class M001Environment(
    val productId: String?,
    val deviceName: String?,
    val ambiance: M001Ambiance?,
) : Parcelable
