package app.notify

import api.AuthToken
import kotlinx.coroutines.CoroutineScope
import service.ScheduleApiService

/**
 * Reloads the notification list when the lobby is shown, so its unread badge is current.
 */
class HomeRefreshAction(val viewModel: NotificationViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refresh()
}

/**
 * Fetches the user's notifications into notifications; loading is true while the request runs. A
 * failed request keeps the list shown so far.
 */
suspend fun NotificationViewModel.refresh() {
    loading.postValue(true)
    try {
        notifications.postValue((repository.service as ScheduleApiService).getNotifications(AuthToken.IdToken2))
    } catch (e: Exception) {
        "refresh notifications error: $e"
    }
    loading.postValue(false)
}

/**
 * Tells the server the notification was read; a failure is dropped and the item stays unread.
 */
suspend fun NotificationViewModel.markAsRead(id: String) {
    try {
        (repository.service as ScheduleApiService).readNotification(id, AuthToken.IdToken2)
    } catch (e: Exception) {
        "markAsRead error: $e"
    }
}
