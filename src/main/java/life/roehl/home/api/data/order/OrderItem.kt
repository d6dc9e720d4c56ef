/*
 * Describes one line of an order, with Gson reading the goods name, image, sale price and quantity
 * from differently named JSON keys.
 */
package life.roehl.home.api.data.order

import com.google.gson.annotations.SerializedName

data class OrderItem(
    val id: String,
    val orderId: String,
    @SerializedName("goodsName")
    val name: String,
    @SerializedName("goodsImg")
    val imgUrl: String,
    @SerializedName("salePrice")
    val price: Float,
    @SerializedName("saleQuantity")
    val qty: Int,
    val goodsSkuName: String? = "",
    val preferentialText: String? = ""
) {
    /**
     * Each null part counts as empty, and the two parts are joined with no separator.
     */
    val description: String
        get() = (goodsSkuName ?: "") + (preferentialText ?: "")
}
