// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: the shop's purchases, on api.vendor.example.
//  - GET /app/mall/purchases (life/roehl/home/api/service/PurchaseService.kt, for
//    shop/PurchaseListActivity): the signed-in user's purchases (Purchase JSON), oldest first.
// A purchase is made unpaid and stays so: the app makes no payment call and nothing here bills,
// so only a test's own call (pay) marks one paid.

package server

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PurchaseArea : Area {
    /** Purchases of each user (Purchase JSON). */
    val purchases = ConcurrentHashMap<String, CopyOnWriteArrayList<MutableMap<String, Any?>>>()

    /** A new unpaid purchase of [count] items of [type] for the user; answers its id. */
    fun addPurchase(userId: String, type: String, count: Int, totalFee: Int): String {
        val id = "purchase-" + UUID.randomUUID()
        purchases.getOrPut(userId) { CopyOnWriteArrayList() }.add(ConcurrentHashMap<String, Any?>().apply {
            put("purchaseId", id); put("userId", userId); put("payment", "wechat"); put("status", "unpaid")
            put("receiver", mapOf("company" to "", "contact" to "", "tel" to "", "mobile" to "", "province" to "", "city" to "", "county" to "", "address" to ""))
            put("purchaseItems", listOf(mapOf("type" to type, "count" to count))); put("totalFee", totalFee)
            put("createdAt", Instant.now().toString())
        })
        return id
    }

    /** Marks the purchase paid, as a payment would. */
    fun pay(purchaseId: String) = purchases.values.flatten().first { it["purchaseId"] == purchaseId }.set("status", "paid")

    override fun install(server: StandInServer) {
        server.get("/app/mall/purchases", host = HOST) { request ->
            val userId = AuthArea.userId(request) ?: return@get Json.error(401, "unauthorized", 401)
            Json.ok(purchases[userId].orEmpty())
        }
    }

    companion object {
        const val HOST = "api.vendor.example"
    }
}
