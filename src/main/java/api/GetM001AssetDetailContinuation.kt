package api

import app.userapi.DeviceService

/**
 * Sent with AuthToken.IdToken2, and any exception propagates to the caller uncaught.
 */
suspend fun TimerApi.getM001AssetDetail(deviceId: String, assetId: String) =
    (service as DeviceService).getM001AssetDetail(deviceId, assetId, AuthToken.IdToken2)
