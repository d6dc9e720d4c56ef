/*
 * Describes one device of an asset, identified by productId joined directly with deviceName, with
 * a default label built from its type's string resource.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AssetDevice(
    val orgId: String?,
    var productId: String,
    var deviceName: String,
    val type: DeviceType,
    val sku: String?,
    val assetName: String? = "",
    val contract: AssetContract? = null,
) : Parcelable {
    val deviceUuid: String
        get() = "$productId$deviceName"
    /**
     * Takes the last six characters of deviceName, or all of it if shorter.
     */
    fun getDefaultName(context: Context): String =
        context.getString(type.nameId) + deviceName.takeLast(6)
}
