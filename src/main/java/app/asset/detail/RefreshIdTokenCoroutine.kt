/*
 * Asks the activity's assetService to refresh the id token, logging instead of rethrowing any
 * exception.
 */
package app.asset.detail

import runtime.Logger
import life.roehl.home.account.asset.AssetListActivity

internal class RefreshIdTokenCoroutine(private val activity: AssetListActivity) {
    suspend fun run() = try {
        activity.assetService.refreshIdToken()
    } catch (e: Exception) {
        Logger.error("refreshIdToken failed on init ", e)
    }
}
