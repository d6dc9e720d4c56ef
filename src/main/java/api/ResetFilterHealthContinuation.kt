/*
 * Calls FilterService.resetFilterHealth for a device and filter with AuthToken.IdToken2, and wraps
 * that call as a no-argument suspend block returning Unit.
 */
package api

import app.userapi.FilterService

suspend fun ReportApi.resetFilterHealth(
    deviceId: String, filterId: String
) = (service as FilterService).resetFilterHealth(
    deviceId, filterId, AuthToken.IdToken2
)

/** The call above as a block for ApiHelper.safeApiCall. */
class ResetFilterHealthContinuation(
    private val api: ReportApi, private val productId: String, private val deviceName: String
) : suspend () -> Unit {
    // By position, productId goes in as deviceId and deviceName as filterId.
    override suspend fun invoke() = api.resetFilterHealth(productId, deviceName)
}
