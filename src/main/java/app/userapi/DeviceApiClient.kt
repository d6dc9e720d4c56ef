package app.userapi

import api.AuthToken
import life.roehl.home.api.data.device.m001.M001BatchV2Request
import life.roehl.home.api.data.device.metrics.CarbonPoster
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Purifier calls of the batch controls and the carbon report (v2 base address).
 */
interface DeviceApiClient {
    /** Sends one setting to several devices; a 409 names the devices that failed. */
    @POST("m001/batch")
    suspend fun sendBatch(@Body request: M001BatchV2Request, @Tag idToken: AuthToken = AuthToken.IdToken2)

    /** The carbon poster styles of one device's report. */
    @GET("m001/{productId}/{deviceName}/carbon/poster")
    suspend fun getPosterData(@Path("productId") productId: String,
                              @Path("deviceName") deviceName: String,
                              @Tag idToken: AuthToken): List<CarbonPoster>
}
