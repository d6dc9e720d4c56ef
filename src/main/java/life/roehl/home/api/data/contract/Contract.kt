/*
 * Holds one subscription contract record, likely filled by Gson, with nearly every field nullable.
 * The JSON key "sku" is mapped onto deviceSku. It is Parcelable so that it can be passed between
 * Android components. getDefaultName builds a display label from the deviceType string resource
 * and the deviceName.
 */
package life.roehl.home.api.data.contract

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.device.DeviceType
import java.util.Date

@SuppressLint("ParcelCreator")
@Parcelize
data class Contract(
        val id: String,
        val orderId: String?,
        val subscriberId: String?,
        val ownerId: String?,
        val status: ContractStatus?,
        val productId: String?,
        val deviceName: String? = "",
        val payments: List<Payment>?,
        val deviceType: DeviceType?,
        @SerializedName("sku")
        val deviceSku: String?,
        val createdAt: Date?,
        val startedAt: Date?,
        val updatedAt: Date?,
        val stoppedAt: Date?,
        val subscriberMobile: String?,
        val ownerMobile: String?,
        val assetName: String?,
        val orgName: String?,
        val nickname: String?

) : Parcelable {
    // Device type name followed by the first six characters of the device name
    fun getDefaultName(context: Context):String{
        // Returns an empty string when deviceType is null. A null deviceName adds nothing to the
        // label, and a name like "ABCDEFGH" contributes only "ABCDEF".
        return deviceType?.let { context.getString(it.nameId) + (deviceName?.take(6) ?: "") }  ?: "" }

}
