package life.roehl.home.api.service

import life.roehl.home.api.data.purchase.Purchase
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

/** The shop's purchases of the signed-in user (PurchaseListActivity). */
interface PurchaseService {
    @GET("mall/purchases")
    fun getPurchases(@Header("Authorization") token: String): Call<List<Purchase>>
}
