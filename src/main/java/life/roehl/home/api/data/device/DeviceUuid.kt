/*
 * Parcelable pair of product id and device name identifying one device.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class DeviceUuid(val productId: String, val deviceName: String) : Parcelable
