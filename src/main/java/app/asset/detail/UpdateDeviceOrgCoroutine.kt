/*
 * Updates the device's org through ApiHelper.safeApiCall and maps the RoehlResponse to a Boolean
 * result, showing feedback on the main thread. Success shows a toast and returns true; a defined
 * error or generic error shows a message and returns false.
 */
package app.asset.detail

import androidx.lifecycle.lifecycleScope
import api.ApiHelper
import api.UpdateDeviceOrgAction
import app.support.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.account.asset.AssetDeviceDetailActivity
import life.roehl.home.api.data.RoehlResponse

internal class UpdateDeviceOrgCoroutine(private val activity: AssetDeviceDetailActivity, private val orgId: String) {
    /**
     * A null device throws from !! here, before any response branch is reached.
     */
    suspend fun run() = when (val response =
        ApiHelper.safeApiCall(UpdateDeviceOrgAction(activity.orgClient.value, orgId, activity.device!!.productId, activity.device!!.deviceName)::invoke)) {
        is RoehlResponse.Success -> withContext(Dispatchers.Main) {
            activity.showToast(activity.getString(R.string.user_edit_success))
            true
        }
        is RoehlResponse.DefinedError -> withContext(Dispatchers.Main) {
            when (response.code) {
                // organization not found
                265 -> {
                    activity.showErrorMessage(activity.getString(R.string.org_not_found))
                    // RefreshIdTokenTask is launched on IO in the activity's lifecycleScope, so it
                    // is not awaited and false returns at once.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        RefreshIdTokenTask(activity).execute()
                    }
                }
                else -> activity.showErrorMessage(activity.getString(R.string.network_error))
            }
            false
        }
        is RoehlResponse.Error -> withContext(Dispatchers.Main) {
            activity.showErrorMessage(activity.getString(R.string.network_error))
            false
        }
    }
}
