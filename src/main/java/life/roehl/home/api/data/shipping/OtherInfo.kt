/*
 * Holds a shipment's waybill number, read by Gson from the JSON key wayBillNo.
 */
package life.roehl.home.api.data.shipping

import com.google.gson.annotations.SerializedName

data class OtherInfo(
    /**
     * 物流单号
     */
    @SerializedName("wayBillNo")
    val shippingId: String? = "",
)
