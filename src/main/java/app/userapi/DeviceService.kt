package app.userapi

import api.AuthToken
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.device.m001.M001AssetDetail
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The user's devices (assets) and the asset details of one M001 purifier (product id and device
 * name); the details also behind api.TimerApi.
 */
interface DeviceService {
    @GET("m001/{productId}/{deviceName}/asset")
    suspend fun getM001AssetDetail(@Path("productId") productId: String,
                                   @Path("deviceName") deviceName: String,
                                   @Tag idToken: AuthToken): M001AssetDetail

    /**
     * Sets the nickname of the device (product id and device name).
     */
    @PUT("device/{productId}/{deviceName}/name")
    suspend fun updateAssetDeviceName(@Path("productId") productId: String,
                                      @Path("deviceName") deviceName: String,
                                      @Query("name") name: String,
                                      @Tag idToken: AuthToken)
    /** Every device the user owns, with its contract, for the asset list. */
    @GET("device/asset")
    suspend fun getDevices(@Tag idToken: AuthToken = AuthToken.IdToken2): List<AssetDevice>

    /** Unbinds the device (by uuid, product id followed by device name) from the user. */
    @DELETE("device/{uuid}/bind")
    suspend fun unbindDevice(@Path("uuid") uuid: String,
                             @Tag idToken: AuthToken)

    /** Changes the given fields of the device (e.g. assetName). */
    @PATCH("device/{productId}/{deviceName}")
    suspend fun patchDevice(@Path("productId") productId: String,
                            @Path("deviceName") deviceName: String,
                            @Body fields: HashMap<String, String>,
                            @Tag idToken: AuthToken = AuthToken.IdToken2)
}
