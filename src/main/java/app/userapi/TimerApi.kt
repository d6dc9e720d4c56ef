/*
 * Each suspend function becomes one Retrofit HTTP request; @Tag puts the AuthToken on the OkHttp
 * request as a tag, so it never appears in the path, query or body.
 */
package app.userapi

import api.AuthToken
import life.roehl.home.api.data.device.timer.TimerBatchData
import life.roehl.home.api.data.device.timer.TimerData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Auto-off timers: one device's (with its org token), or a batch of devices' (v2 base address).
 */
interface TimerApi {
    @PUT("device/{deviceId}/timer")
    suspend fun setTimeOff(@Tag orgToken: AuthToken, @Path("deviceId") deviceId: String, @Body data: TimerData)

    @DELETE("device/{deviceId}/timer")
    suspend fun clearTimeOff(@Tag orgToken: AuthToken, @Path("deviceId") deviceId: String)

    @PUT("device/timer/batch")
    suspend fun setBatchTimeOff(@Body data: TimerBatchData, @Tag idToken: AuthToken)

    @POST("device/timer/batch/clear")
    suspend fun clearBatchTimeOff(@Body data: TimerBatchData, @Tag idToken: AuthToken)
}
