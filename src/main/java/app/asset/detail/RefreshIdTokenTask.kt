/*
 * Refreshes the ID token and then reloads the screen through initData; an exception from either
 * step is only logged, so initData is skipped when the refresh fails.
 */
package app.asset.detail

import runtime.Logger
import life.roehl.home.account.asset.AssetDeviceDetailActivity

internal class RefreshIdTokenTask(
    private val activity: AssetDeviceDetailActivity,
) {
    suspend fun execute() {
        try {
            activity.authClient.value.refreshIdToken()
            activity.initData()
        } catch (ex: Exception) {
            Logger.error("refreshIdToken failed on init ", ex)
        }
    }
}
