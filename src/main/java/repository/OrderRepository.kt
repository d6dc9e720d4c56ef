package repository

import api.AuthToken
import life.roehl.home.api.data.order.Order
import life.roehl.home.api.data.order.Orders
import life.roehl.home.api.data.shipping.ShippingInfo
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * The shop's order service (Retrofit) behind OrderViewModel: the phone the shop knows the user by,
 * the user's orders, one order, and the shipping of an order number.
 */
interface OrderRepository {
    @GET("mall/user/phone")
    suspend fun getPhone(@Tag idToken: AuthToken = AuthToken.IdToken2): String

    @GET("mall/orders")
    suspend fun getOrders(@Tag idToken: AuthToken = AuthToken.IdToken2): Orders?

    @GET("mall/orders/{orderId}")
    suspend fun getOrder(@Path("orderId") orderId: String?, @Tag idToken: AuthToken = AuthToken.IdToken2): Order

    @GET("mall/shipping/{orderNo}")
    suspend fun getShippingInfo(@Path("orderNo") orderNo: String?, @Tag idToken: AuthToken = AuthToken.IdToken2): ShippingInfo
}
