/*
 * Calls FilterService.validateFilterSupply for a device and filter with AuthToken.IdToken2, and
 * wraps that call as a no-argument suspend block returning Unit.
 */
package api

import app.userapi.FilterService

suspend fun ReportApi.validateFilterSupply(
    deviceId: String, filterId: String
) = (service as FilterService).validateFilterSupply(
    deviceId, filterId, AuthToken.IdToken2
)

/** The call above as a block for ApiHelper.safeApiCall. */
class ValidateFilterSupplyContinuation(
    private val api: ReportApi, private val productId: String, private val deviceName: String
) : suspend () -> Unit {
    // By position, productId goes in as deviceId and deviceName as filterId.
    override suspend fun invoke() = api.validateFilterSupply(productId, deviceName)
}
