package app.userapi

import api.AuthToken
import life.roehl.home.api.data.user.UserData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * HEPA filter of one M001 purifier (product id and device name), behind api.ReportApi.
 */
interface FilterService {
    /**
     * Orders a replacement filter, sent to the user in userData.
     */
    @POST("m001/{productId}/{deviceName}/filter/supply")
    suspend fun requestFilterSupply(@Path("productId") productId: String,
                                    @Path("deviceName") deviceName: String,
                                    @Body userData: UserData,
                                    @Tag idToken: AuthToken)

    @POST("m001/{productId}/{deviceName}/filter/reset")
    suspend fun resetFilterHealth(@Path("productId") productId: String,
                                  @Path("deviceName") deviceName: String,
                                  @Tag idToken: AuthToken)

    /**
     * Succeeds while a replacement filter may still be ordered.
     */
    @GET("m001/{productId}/{deviceName}/filter/supply")
    suspend fun validateFilterSupply(@Path("productId") productId: String,
                                     @Path("deviceName") deviceName: String,
                                     @Tag idToken: AuthToken)
}
