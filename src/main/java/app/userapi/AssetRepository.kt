package app.userapi

import api.AuthToken
import life.roehl.home.api.data.device.AssetDevice
import retrofit2.http.GET
import retrofit2.http.Tag

/**
 * The user's devices (assets) for the automation editor's device list, on
 * api.vendor.example/app/v2/ (built by app/di/AssetRepositoryFactory).
 */
interface AssetRepository {
    @GET("device/asset")
    suspend fun getAssets(@Tag idToken: AuthToken = AuthToken.IdToken2): List<AssetDevice>
}
