/*
 * Forwards the device id, filter id and user data to FilterService.requestFilterSupply, passing
 * AuthToken.IdToken2.
 */
package api

import app.userapi.FilterService
import life.roehl.home.api.data.user.UserData

suspend fun ReportApi.requestFilterSupply(
    deviceId: String, filterId: String, userData: UserData
) = (service as FilterService).requestFilterSupply(
    deviceId, filterId, userData, AuthToken.IdToken2
)
