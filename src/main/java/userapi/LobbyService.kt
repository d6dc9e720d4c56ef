package userapi

import api.AuthToken
import life.roehl.home.api.data.org.LobbyData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * The lobby's device states: every device the user can see, grouped by org id, or the devices of
 * one org. The AuthToken goes as a Retrofit request tag, like the other API interfaces.
 */
interface LobbyService {
    @GET("lobby")
    suspend fun getAllLobbyData(@Tag idToken: AuthToken): Map<String, List<LobbyData>>

    @GET("org/{orgId}/lobby")
    suspend fun getLobbyData(@Path("orgId") orgId: String, @Tag idToken: AuthToken): List<LobbyData>
}
