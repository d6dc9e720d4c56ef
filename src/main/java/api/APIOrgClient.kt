package api

import network.ApiClient
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.user.OrgUser
import app.userapi.OrgRepository

class APIOrgClient(baseUrl: String = "https://api.vendor.example/app/") : ApiClient(baseUrl, OrgRepository::class.java) {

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
