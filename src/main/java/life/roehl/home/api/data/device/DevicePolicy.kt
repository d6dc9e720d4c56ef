/*
 * Describes a device policy with a default for every field, and derives a display name and an
 * identifier from the product and device names.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@SuppressLint("ParcelCreator")
@Parcelize
data class DevicePolicy(
    val userId: String? = null,
    val orgId: String = "",
    val productId: String = "",
    val deviceName: String = "",
    val type: DeviceType = DeviceType.M001,
    val sku: String? = null,
    val updatedAt: Date? = null
) : Parcelable {

    /**
     * Appends the last six characters of deviceName to the type's string resource; a shorter
     * deviceName is used whole.
     */
    fun getDefaultName(context: Context): String {
        return context.getString(type.nameId) + deviceName.takeLast(6)
    }

    /**
     * Recomputed on each access by joining productId and deviceName with no separator.
     */
    val deviceUuid: String
        get() = productId + deviceName
}
