package api

import app.userapi.FilterService

/**
 * Sent with IdToken2, and any exception propagates to the caller uncaught.
 */
suspend fun ReportApi.validateFilterSupply(
    deviceId: String, filterId: String
) = (service as FilterService).validateFilterSupply(
    deviceId, filterId, AuthToken.IdToken2
)
