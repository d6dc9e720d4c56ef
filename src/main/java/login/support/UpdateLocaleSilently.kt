/*
 * Sends the user's stored locale to the server, returning early when no user id exists and
 * swallowing any exception.
 */
package login.support

internal suspend fun updateLocaleSilently(manager: LoginManager) {
    try {
        val authToken = manager.sessionStore.getUserId() ?: return

        val locale = manager.sessionStore.userData?.info?.locale ?: ""

        manager.userApi.syncLocale(authToken, locale)
    } catch (e: Exception) {
        "error: $e"
    }
}
