package app.userapi

import api.AuthToken
import life.roehl.home.api.data.device.m001.M001AssetDetail
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Asset details of one M001 purifier (product id and device name), behind api.TimerApi.
 */
interface DeviceService {
    @GET("m001/{productId}/{deviceName}/asset")
    suspend fun getM001AssetDetail(@Path("productId") productId: String,
                                   @Path("deviceName") deviceName: String,
                                   @Tag idToken: AuthToken): M001AssetDetail
}
