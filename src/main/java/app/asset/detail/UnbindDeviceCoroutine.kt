/*
 * Unbinds the activity's device with the IdToken2 token, clears its org if set, then reports
 * success by snackbar or any exception as a network error.
 */
package app.asset.detail

import api.AuthToken
import app.support.showSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.account.asset.AssetDeviceDetailActivity

internal class UnbindDeviceCoroutine(private val activity: AssetDeviceDetailActivity) {

    suspend fun run() = try {
        activity.userApi.value.unbindDevice(activity.device!!.deviceUuid, AuthToken.IdToken2)
        activity.device!!.orgId?.let {
            activity.clearOrg(it)
        }
        // Views must be touched from the main thread, so the snackbar is shown there.
        withContext(Dispatchers.Main) {
            activity.showSnackbar(activity.getString(R.string.asset_unbind_success), null, CancelFinishAction(activity))
        }
    } catch (e: Exception) {
        activity.device!!.deviceUuid
        withContext(Dispatchers.Main) {
            activity.showErrorMessage(activity.getString(R.string.network_error))
        }
    }
}
