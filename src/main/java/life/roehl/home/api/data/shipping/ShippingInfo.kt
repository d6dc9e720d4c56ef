/*
 * Shipment record for one order, with its carrier, dispatch time, routing entries and waybill
 * details. Gson maps the JSON keys orderId and routingHistory onto orderNo and routingList.
 */
package life.roehl.home.api.data.shipping

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ShippingInfo(
    /**
     * 订单 id
     */
    @SerializedName("orderId")
    val orderNo: String,
    /**
     * 物流公司
     */
    val logisticCompany: String,
    /**
     * 发货时间
     */
    val createAt: Date,
    /**
     * 路由历史
     */
    @SerializedName("routingHistory")
    val routingList: List<RoutingItem>?,
    val otherInfo: OtherInfo?,
)
