package life.roehl.home.api.data.order

import com.google.gson.annotations.SerializedName as SerialName

data class OrderItem(
    val id: String,
    val orderId: String,
    @SerialName("goodsName")
    val name: String,
    @SerialName("goodsImg")
    val imgUrl: String,
    @SerialName("salePrice")
    val price: Float,
    @SerialName("saleQuantity")
    val qty: Int,
    val goodsSkuName: String? = "",
    val preferentialText: String? = ""
) {
    /**
     * Null parts count as empty and are joined with no separator, so "M" plus null gives "M".
     */
    val description: String
        get() = (goodsSkuName ?: "") + (preferentialText ?: "")
}
