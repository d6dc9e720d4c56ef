package app.userapi

import api.AuthToken
import life.roehl.home.api.data.org.OrgBackground
import life.roehl.home.api.data.org.OrgInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * An organization's settings (lanrinex.LanriNexViewModel): the backgrounds the server offers and
 * the organization's info.
 */
interface LanriNexRepository {
    @GET("org/background")
    suspend fun getOrgBackgrounds(@Tag idToken: AuthToken = AuthToken.IdToken2): List<OrgBackground>

    /**
     * Saves the organization's info (name and background).
     */
    @PUT("org/{orgId}")
    suspend fun modifyOrg(@Path("orgId") orgId: String,
                          @Body orgInfo: OrgInfo,
                          @Tag idToken: AuthToken = AuthToken.IdToken2)
}
