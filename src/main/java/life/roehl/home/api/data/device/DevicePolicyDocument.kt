/*
 * Describes one device and derives a display name and an identifier from its fields.
 */
package life.roehl.home.api.data.device

import android.content.Context

data class DevicePolicyDocument(
    val productId: String,
    val deviceName: String,
    val type: DeviceType,
    val sku: String?
) {

    fun getDefaultName(context: Context): String {
        return "${context.getString(type.nameId)}${deviceName.takeLast(6)}"
    }

    /**
     * Plain concatenation, with no separator.
     */
    fun getDeviceUuid(): String = "${productId}${deviceName}"
}
