package app.userapi

import api.AuthToken
import life.roehl.home.api.data.device.DeviceInfo
import life.roehl.home.api.data.org.Org
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Pairing's calls on the device service (api.vendor.example/app/v2/), by device uuid (product id
 * followed by device name).
 */
interface DeviceRepository {
    /** Binds the device to the organisation and returns its PSK; a bound device gives error 161. */
    @POST("device/{uuid}/bind")
    suspend fun bindDevice(@Path("uuid") uuid: String,
                           @Body org: Org,
                           @Tag idToken: AuthToken): String

    /** The device's rental contract, if any; a bound device gives error 161. */
    @GET("device/{uuid}/info")
    suspend fun fetchDeviceInfo(@Path("uuid") uuid: String,
                                @Tag idToken: AuthToken): DeviceInfo
}
