package network

import api.ApiHelper

/**
 * Base of the API clients: holds the Retrofit service made for apiClass at baseUrl. Subclasses
 * cast service to the interface they passed.
 */
open class ApiClient(baseUrl: String, apiClass: Class<*>) {
    val service: Any = ApiHelper.create(baseUrl, apiClass)!!
}
