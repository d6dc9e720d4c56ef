package api

import app.userapi.FilterService

/**
 * Sent with IdToken2, and any exception propagates to the caller uncaught.
 */
suspend fun ReportApi.resetFilterHealth(
    deviceId: String, filterId: String
) = (service as FilterService).resetFilterHealth(
    deviceId, filterId, AuthToken.IdToken2
)
