package life.roehl.home.api

/**
 * The older screens' access to their Retrofit services (PurchaseListActivity), made once for the
 * life of the app.
 */
object ApiClient {
    @JvmField
    val services = ApiServices()
}
