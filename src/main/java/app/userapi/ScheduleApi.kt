package app.userapi

import api.AuthToken
import life.roehl.home.api.data.device.scheduler.ScheduleBatchData
import life.roehl.home.api.data.device.scheduler.ScheduleData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * A purifier's weekly schedules, behind ScheduleRepositoryImpl. Calls on one device carry the
 * token of the organization the device belongs to; the batch calls carry the user's id token.
 */
interface ScheduleApi {
    @GET("device/{deviceId}/schedule")
    suspend fun getSchedules(@Tag orgToken: AuthToken,
                             @Path("deviceId") deviceId: String): List<ScheduleData>

    /** Adds the schedule to the device named in it (data.deviceId); the answer is its id. */
    @POST("schedule")
    suspend fun add(@Tag orgToken: AuthToken,
                    @Body data: ScheduleData): String

    @PUT("schedule/{scheduleId}")
    suspend fun update(@Tag orgToken: AuthToken,
                       @Path("scheduleId") scheduleId: String,
                       @Body data: ScheduleData)

    @PUT("schedule/{scheduleId}/enable")
    suspend fun toggle(@Tag orgToken: AuthToken,
                       @Path("scheduleId") scheduleId: String,
                       @Query("enable") enable: Boolean)

    @DELETE("schedule/{scheduleId}")
    suspend fun delete(@Tag orgToken: AuthToken,
                       @Path("scheduleId") scheduleId: String)

    /** Gives every listed device the schedule; a 409 answer carries the devices that failed. */
    @POST("schedule/batch")
    suspend fun addBatch(@Body data: ScheduleBatchData,
                         @Tag idToken: AuthToken)

    /** Removes the schedules of every listed device; a 409 answer carries the devices that failed. */
    @POST("schedule/batch/clear")
    suspend fun clearBatch(@Body data: ScheduleBatchData,
                           @Tag idToken: AuthToken)
}
