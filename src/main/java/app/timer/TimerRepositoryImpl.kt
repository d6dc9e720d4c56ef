/*
 * Forwards device timer requests to TimerApi. The single-device update and delete calls wrap the
 * caller's token as an org token and let any failure propagate to the caller. The two batch calls
 * use the fixed id token and turn every outcome into a RoehlResponse: Success, DefinedError
 * carrying the server's parsed error code and body, or Error wrapping the thrown exception.
 */
package app.timer

import api.ApiHelper
import api.AuthToken.IdToken2
import api.AuthToken.OrgToken as OrgToken2
import retrofit2.HttpException
import app.userapi.TimerApi
import life.roehl.home.api.data.ErrorResponse
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.timer.TimerBatchData
import life.roehl.home.api.data.device.timer.TimerData
import life.roehl.home.api.data.error.BatchErrorV2Response

class TimerRepositoryImpl(
    private val api: TimerApi
) : TimerService {

    override suspend fun updateTimer(idToken: String, deviceId: String, data: TimerData) {
        api.setTimeOff(OrgToken2(idToken), deviceId, data)
    }

    /**
     * The batch request goes through setBatchTimeOff, and no exception escapes, because everything
     * is caught as Throwable and mapped to a response.
     */
    override suspend fun replaceTimers(data: TimerBatchData): RoehlResponse<Unit> {
        try {
            api.setBatchTimeOff(data, IdToken2)
            return RoehlResponse.Success(Unit)
        } catch (e: Throwable) {
            return when (e) {
                is HttpException -> {
                    // Reads the HTTP error body and maps it to BatchErrorV2Response; a parse
                    // failure is caught by the inner block, which leaves errorResponse null.
                    var errorResponse: ErrorResponse? = null
                    try {
                        errorResponse = ApiHelper.gson.fromJson(
                            e.response()?.errorBody()?.string(), BatchErrorV2Response::class.java
                        )
                    } catch (e: Exception) {
                        e.toString()
                    }

                    // With a parsed body, the result carries its code plus the whole body;
                    // otherwise it falls back to Error holding the HttpException.
                    errorResponse?.let {
                        RoehlResponse.DefinedError(
                            it.code,
                            it
                        )
                    } ?: RoehlResponse.Error(e)
                }

                else -> RoehlResponse.Error(e)
            }
        }
    }

    override suspend fun deleteTimer(idToken: String, deviceId: String) {
        api.clearTimeOff(OrgToken2(idToken), deviceId)
    }

    /**
     * Uses the same error mapping as replaceTimers, but sends the request through
     * clearBatchTimeOff.
     */
    override suspend fun addTimers(data: TimerBatchData): RoehlResponse<Unit> {
        try {
            api.clearBatchTimeOff(data, IdToken2)
            return RoehlResponse.Success(Unit)
        } catch (e: Throwable) {
            return when (e) {
                is HttpException -> {
                    var errorResponse: ErrorResponse? = null
                    try {
                        errorResponse = ApiHelper.gson.fromJson(
                            e.response()?.errorBody()?.string(), BatchErrorV2Response::class.java
                        )
                    } catch (e: Exception) {
                        e.toString()
                    }
                    errorResponse?.let {
                        RoehlResponse.DefinedError(
                            it.code,
                            it
                        )
                    } ?: RoehlResponse.Error(e)
                }

                else -> RoehlResponse.Error(e)
            }
        }
    }
}
