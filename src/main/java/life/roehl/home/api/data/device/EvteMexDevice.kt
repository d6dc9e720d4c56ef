/*
 * Represents one device in an org's list, with its connection state, setting and hepa value, and
 * derives names as DevicePolicy does.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting

@SuppressLint("ParcelCreator")
@Parcelize
data class EvteMexDevice(
    val orgId: String,
    val productId: String,
    val deviceName: String,
    var sku: String?,
    val displayName: String?,
    val connected: Boolean? = null,
    val setting: M001V2ConfigSetting? = null,
    val hepa: String? = null,
    val type: DeviceType = DeviceType.M001
) : EvteMexData(), Parcelable {

    /**
     * For example, deviceName "ABCDEF123456" yields the type's name followed by "123456".
     */
    fun getDefaultName(context: Context): String {
        return context.getString(type.nameId) + deviceName.takeLast(6)
    }

    val deviceUuid: String
        get() = productId + deviceName
}
