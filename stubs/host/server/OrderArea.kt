// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: the shop's orders, on api.vendor.example/app/mall/
// (repository/OrderRepository.kt): GET user/phone (the mobile the shop knows the user by, text);
// GET orders (Orders {total, list, pageNum, pageSizeInt}: the user's orders, newest first); GET
// orders/{id} (one Order of the user); GET shipping/{orderNo} (the ShippingInfo of the order's
// parcel). Orders and parcels are Order and ShippingInfo JSON as the tests add them; the user is
// the one the bearer token names (AuthArea). Defined errors: 401 bad token, 404 unknown order or
// no parcel.

package server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class OrderArea : Area {
    /** Orders (Order JSON, with "id" and "orderNo") of each user, oldest first. */
    val orders = ConcurrentHashMap<String, CopyOnWriteArrayList<Map<String, Any?>>>()

    /** Parcels (ShippingInfo JSON) by order number. */
    val parcels = ConcurrentHashMap<String, Map<String, Any?>>()

    fun addOrder(userId: String, order: Map<String, Any?>) {
        orders.getOrPut(userId) { CopyOnWriteArrayList() }.add(order)
    }

    override fun install(server: StandInServer) {
        server.get("/app/mall/user/phone", host = HOST) { request ->
            val userId = AuthArea.userId(request) ?: return@get Json.error(401, "unauthorized", 401)
            Json.text(server.area<AuthArea>().account(userId)?.mobile.orEmpty())
        }
        server.get("/app/mall/orders", host = HOST) { request ->
            val userId = AuthArea.userId(request) ?: return@get Json.error(401, "unauthorized", 401)
            val list = orders[userId].orEmpty().reversed()
            Json.ok(mapOf("total" to list.size, "list" to list, "pageNum" to 1, "pageSizeInt" to list.size))
        }
        server.get("/app/mall/orders/([^/]+)", host = HOST) { request ->
            val userId = AuthArea.userId(request) ?: return@get Json.error(401, "unauthorized", 401)
            orders[userId].orEmpty().firstOrNull { it["id"] == request.groups[0] }?.let { Json.ok(it) }
                ?: Json.error(404, "unknown order", 404)
        }
        server.get("/app/mall/shipping/([^/]+)", host = HOST) { request ->
            AuthArea.userId(request) ?: return@get Json.error(401, "unauthorized", 401)
            parcels[request.groups[0]]?.let { Json.ok(it) } ?: Json.error(404, "no parcel", 404)
        }
    }

    companion object {
        const val HOST = "api.vendor.example"
    }
}
