/*
 * Holds a snapshot of a lobby device: its name, connection state, settings, consumables and
 * contract. It can be passed as a Parcel or as a Serializable.
 */
package life.roehl.home.api.data.org

import android.annotation.SuppressLint
import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

import life.roehl.home.api.data.device.Consumables
import life.roehl.home.api.data.device.LobbyDeviceContract
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting

@SuppressLint("ParcelCreator")
@Parcelize
data class LobbyData(
    var nickname: String? = null,
    val connected: Boolean? = false,
    val productId: String? = null,
    val deviceName: String? = null,
    val setting: M001V2ConfigSetting? = null,
    val consumable: Consumables? = null,
    val contract: LobbyDeviceContract? = null,
) : Parcelable, Serializable {
    /**
     * The string template turns a null part into "null". For example, productId "p1" with a null
     * deviceName gives "p1null".
     */
    val deviceUuid: String get() = "$productId$deviceName"
}
