package life.roehl.home.api

import api.ApiHelper
import life.roehl.home.api.service.PurchaseService

/** The services of the older screens, on the app's HTTP client (api.vendor.example/app/). */
class ApiServices {
    @JvmField
    val purchaseService: PurchaseService = ApiHelper.create("https://api.vendor.example/app/", PurchaseService::class.java)
}
