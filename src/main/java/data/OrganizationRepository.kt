package data

import api.ApiHelper
import life.roehl.home.api.data.RoehlResponse

/**
 * The guest calls of an organization, each answered as a RoehlResponse (Success, DefinedError with
 * the server's code, or Error).
 */
class OrganizationRepository(
    private val api: ApiService = ApiHelper.create("https://api.vendor.example/app/", ApiService::class.java)
) {
    suspend fun addGuest(orgId: String, userId: String, productId: String, deviceName: String): RoehlResponse<Unit> =
        ApiHelper.safeApiCall { api.addGuest(orgId, userId, productId, deviceName) }

    suspend fun leave(orgId: String): RoehlResponse<Unit> = ApiHelper.safeApiCall { api.leave(orgId) }
}
