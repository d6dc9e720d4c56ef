/*
 * Fetches all org info through the activity's apiHelper; any exception yields an empty map
 * instead.
 */
package app.asset.detail

import life.roehl.home.account.asset.AssetListActivity

internal class GetOrgMapCoroutine(private val activity: AssetListActivity) {
    suspend fun run(): Map<*, *> = try {
        activity.apiHelper.getAllOrgInfo()
    } catch (e: Exception) {
        e.toString()
        emptyMap<String, String>()
    }

}
