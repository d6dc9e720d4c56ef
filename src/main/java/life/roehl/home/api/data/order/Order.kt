/*
 * Models an order read from JSON, mapping serialized names such as payType and goodsAmount onto
 * clearer property names; address joins the shipping parts into one line.
 */
package life.roehl.home.api.data.order

import com.google.gson.annotations.SerializedName

data class Order(
    val id: String,
    val orderNo: String,
    val status: OrderStatus,
    @SerializedName("payType") val paymentMethod: PaymentMethod?,
    @SerializedName("payAmount") val total: Float? = 0f,
    val installationPrice: Float? = 0f, // 安装服务费
    @SerializedName("goodsAmount") val subtotal: Float? = 0f,
    val activeDeduction: Float? = 0f,
    val couponDeduction: Float? = 0f,
    val shippingFee: Float? = 0f,
    val deposit: Float? = 0f,
    val items: List<OrderItem>? = emptyList(),
    @SerializedName("userComments") val note: String? = null,
    @SerializedName("shippingName") val receiver: String? = "",
    val shippingProvince: String? = "", // 省
    val shippingCity: String? = "", // 市
    val shippingDistrict: String? = "", // 区
    val shippingAddress: String? = "",
    val shippingMobile: String? = "",
    val goodsId: String? = null,
    val goodsNo: String? = null,
    val goodsType: Int? = null
) {
    val address: String
        get() {
            // Equal province and city are written once, and null parts become empty, all joined
            // without separators; e.g. province "A", city "A", district "B", address "C" gives
            // "ABC", while province "X" instead gives "XABC".
            val scheme = if (shippingProvince == shippingCity) {
                "${shippingCity ?: ""}${shippingDistrict ?: ""}${shippingAddress ?: ""}"
            } else {
                "${shippingProvince ?: ""}${shippingCity ?: ""}${shippingDistrict ?: ""}${shippingAddress ?: ""}"
            }
            return scheme
        }
}
