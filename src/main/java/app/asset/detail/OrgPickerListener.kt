/*
 * Handles the choice of an organization for the device, with the picked index pointing into pairs,
 * whose first element is the org id. On the activity's lifecycle scope, it asks the server to move
 * the device and stops if that fails. Otherwise it refreshes the tokens of both orgs, shows the
 * new org name, stores a copy of the device with the new org id, and returns that device as the
 * activity result.
 */
package app.asset.detail

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.account.asset.AssetDeviceDetailActivity
import androidx.lifecycle.lifecycleScope

internal class OrgPickerListener(
    private val pairs: List<Pair<String, String>>,
    private val activity: AssetDeviceDetailActivity,
) : (Number) -> Unit {
    override fun invoke(which: Number) {
        // The index is turned into an Int for the list; an index outside pairs throws.
        val ri = which.toInt()
        val selectedOrgId = pairs[ri].first
        activity.lifecycleScope.launch {
            activity.showLoadingDialog()
            val ok = withContext(Dispatchers.IO) {
                UpdateDeviceOrgCoroutine(activity, selectedOrgId).run()
            }
            // On failure only the dialog is hidden; the org name, the device and the result stay
            // as they were.
            if (!ok) {
                activity.dismissLoadingDialog()
                return@launch
            }
            // Refresh the token of the previous org first, then the token of the selected one
            withContext(Dispatchers.IO) {
                activity.assetDevice?.orgId?.let { activity.refreshOrgToken(it) }
                activity.refreshOrgToken(selectedOrgId)
            }
            activity.orgName = activity.orgInfoMap?.get(selectedOrgId)?.orgName.orEmpty()
            activity.binding?.q?.text = activity.orgName
            // Replacing assetDevice must come after the token refresh above, which still reads the
            // old orgId from it.
            activity.assetDevice = activity.assetDevice.copy(orgId = selectedOrgId)
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("asset_device", activity.assetDevice)
            })
            activity.dismissLoadingDialog()
        }
    }
}
