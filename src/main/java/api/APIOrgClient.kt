package api

import network.ApiClient
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.user.OrgUser
import app.userapi.OrgRepository
import android.content.Context
import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse

class APIOrgClient(baseUrl: String = "https://api.vendor.example/app/") : ApiClient(baseUrl, OrgRepository::class.java) {

    /** The Retrofit service itself, for calls this client does not wrap. */
    val api: OrgRepository get() = service as OrgRepository

    /** Renames the organization, with its org token; failures come back as a RoehlResponse. */
    suspend fun updateOrgName(orgName: String, orgId: String): RoehlResponse<Unit> =
        ApiHelper.safeApiCall { api.updateOrgName(orgId, orgName, AuthToken.OrgToken(orgId)) }

    @Suppress("UNCHECKED_CAST")
    suspend fun getAllOrgInfo(): Map<String, OrgInfo> = (service as OrgRepository).getAllOrgInfo(AuthToken.IdToken2).filterValues{ it != null } as Map<String, OrgInfo>

    suspend fun getOrgUsers(orgInfoId: String): List<OrgUser> {
        // Any failure, including an auth error, yields an empty list, just like an org with no
        // users.
        return try {
            (service as OrgRepository).getOrgUsers(orgInfoId, AuthToken.IdToken2)
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun refreshOrgToken(orgInfoId: String): String?{
        try {
            return (service as OrgRepository).refreshOrgToken(orgInfoId, AuthToken.IdToken2)
        } catch (e: Exception) {
            // Null only tells the caller the refresh failed, not why.
            return null
        }
    }

}

/**
 * Renames the organization; the answer says how it went (Success, DefinedError, Error).
 */
suspend fun APIOrgClient.updateOrgName(orgName: String, orgId: String) = ApiHelper.safeApiCall {
    (service as OrgRepository).updateOrgName(orgId, orgName, AuthToken.IdToken2)
}

/**
 * Whether the request succeeded and, if not, the string resource of the message to show: the
 * organization is gone (defined error 265) or a network error.
 */
fun RoehlResponse<*>.processResult(context: Context): Pair<Boolean, Int> = when {
    this is RoehlResponse.Success -> Pair(true, 0)
    this is RoehlResponse.DefinedError && code == 265 -> Pair(false, R.string.org_not_found)
    else -> Pair(false, R.string.network_error)
}
