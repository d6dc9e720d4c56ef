package data

import api.AuthToken
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Guests of an organization: users given the use of one of its devices.
 */
interface ApiService {
    /**
     * Sets the guest's permission on the device (product id and device name) of the organization.
     */
    @PUT("org/{orgId}/guest/{userId}/device/{productId}/{deviceName}")
    suspend fun addGuest(@Path("orgId") orgId: String,
                         @Path("userId") userId: String,
                         @Path("productId") productId: String,
                         @Path("deviceName") deviceName: String,
                         @Tag idToken: AuthToken = AuthToken.IdToken2)

    /**
     * The session's user, a guest of the organization, leaves it.
     */
    @DELETE("org/{orgId}/guest")
    suspend fun leave(@Path("orgId") orgId: String,
                      @Tag idToken: AuthToken = AuthToken.IdToken2)
}
