package app.userapi

import api.AuthToken
import life.roehl.home.api.data.org.Org
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.user.OrgUser
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The user's organizations, their members and devices.
 */
interface OrgRepository {
    @GET("org")
    suspend fun getOrgs(@Tag idToken: AuthToken = AuthToken.IdToken2): List<Org>

    /**
     * Saves the order of the user's organizations.
     */
    @PUT("org")
    suspend fun updateOrgs(@Body orgs: List<Org>,
                           @Tag idToken: AuthToken)

    /** Creates an organization with the info (its name); the answer is the new org id. */
    @POST("org")
    suspend fun createOrg(@Body orgInfo: OrgInfo,
                          @Tag idToken: AuthToken): String

    @PUT("org/{orgId}/name")
    suspend fun updateOrgName(@Path("orgId") orgId: String,
                              @Query("name") orgName: String,
                              @Tag orgToken: AuthToken)

    @GET("org/info")
    suspend fun getAllOrgInfo(@Tag idToken: AuthToken): Map<String, OrgInfo?>

    @GET("org/{orgId}/users")
    suspend fun getOrgUsers(@Path("orgId") orgId: String,
                            @Tag idToken: AuthToken): List<OrgUser>

    @POST("org/{orgId}/token")
    suspend fun refreshOrgToken(@Path("orgId") orgId: String,
                                @Tag idToken: AuthToken): String

    @POST("org/{orgId}/user/{userId}")
    suspend fun addOrgUser(@Path("orgId") orgId: String,
                           @Path("userId") userId: String,
                           @Query("role") role: String,
                           @Tag idToken: AuthToken)

    @PUT("org/{orgId}/user/{userId}/role")
    suspend fun updateOrgUserRole(@Path("userId") userId: String,
                                  @Path("orgId") orgId: String,
                                  @Query("role") role: String,
                                  @Tag idToken: AuthToken)

    /**
     * Moves the device (product id and device name) into the organization.
     */
    @PUT("org/{orgId}/device/{productId}/{deviceName}")
    suspend fun updateDeviceOrg(@Tag token: AuthToken,
                                @Path("orgId") orgId: String,
                                @Path("productId") productId: String,
                                @Path("deviceName") deviceName: String)

    /**
     * Takes the user out of the organization; with the session's own user id, leaves it.
     */
    @DELETE("org/{orgId}/user/{userId}")
    suspend fun removeOrgUser(@Path("orgId") orgId: String,
                              @Path("userId") userId: String,
                              @Tag idToken: AuthToken)

    @DELETE("org/{orgId}")
    suspend fun deleteOrg(@Path("orgId") orgId: String,
                          @Tag idToken: AuthToken)
}
