/*
 * Declares two Retrofit calls on the user's notifications, each tagged with the user's AuthToken.
 * One lists the notifications and the other marks one as read by its id.
 */
package service

import api.AuthToken
import life.roehl.home.api.data.notify.Notification
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Retrofit service behind api.ScheduleApi (api.example/app/): the user's notifications, for
 * NotificationViewModel.
 */
interface ScheduleApiService {
    @GET("notification")
    suspend fun getNotifications(@Tag idToken: AuthToken): List<Notification>

    /**
     * Sends no body. The notification id goes into the path, and the call returns nothing.
     */
    @PUT("notification/{id}/read")
    suspend fun readNotification(@Path("id") id: String,
                                 @Tag idToken: AuthToken)
}
