/*
 * Fetches an M001 asset detail through DeviceService with AuthToken.IdToken2, and wraps that call
 * in a no-argument suspend function object.
 */
package api

import app.userapi.DeviceService
import life.roehl.home.api.data.device.m001.M001AssetDetail

suspend fun TimerApi.getM001AssetDetail(deviceId: String, assetId: String) =
    (service as DeviceService).getM001AssetDetail(deviceId, assetId, AuthToken.IdToken2)

/** The call above as a block for ApiHelper.safeApiCall. */
class GetM001AssetDetailContinuation(
    private val api: TimerApi, private val productId: String, private val deviceName: String
) : suspend () -> M001AssetDetail {
    // By position, productId goes in as deviceId and deviceName as assetId.
    override suspend fun invoke() = api.getM001AssetDetail(productId, deviceName)
}
