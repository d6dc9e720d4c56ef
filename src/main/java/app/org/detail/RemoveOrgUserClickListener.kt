/*
 * Removes a user from an organization when a view is clicked: it shows a loading dialog, closes
 * the confirmation dialog and calls removeOrgUser on the IO dispatcher. It then either finishes
 * the activity with RESULT_OK or hides the loading dialog and shows a failure message. The work
 * runs in the activity's lifecycleScope, so it is cancelled if the activity is destroyed.
 */
package app.org.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.support.ViewUtils
import app.userapi.OrgRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.api.data.org.user.OrgUserPolicy
import life.roehl.home.organization.detail.ModifyOrgUserActivity
import dialog.SimpleDialog
import api.AuthToken

class RemoveOrgUserClickListener(
    private val activity: ModifyOrgUserActivity,
    private val dialog: SimpleDialog,
    private val orgId: OrgUserPolicy,
    private val userId: String
) : Function1<View?, Unit> {

    override fun invoke(v: View?) {
        activity.lifecycleScope.launch {
            // The loading dialog is dismissed only on failure, because on success the activity
            // finishes.
            activity.showLoadingDialog()
            dialog.dismiss()
            // Any exception from the call becomes false, so every failure reaches the user as the
            // same generic message.
            val result = withContext(Dispatchers.IO) {
                try {
                    val repository = activity.orgClient
                    (repository.service as OrgRepository).removeOrgUser(
                        orgId.orgId,
                        userId,
                        AuthToken.IdToken2
                    )
                    return@withContext true
                } catch (e: Exception) {
                    return@withContext false
                }
            }
            if (result) {
                val intent = Intent()
                // The result intent carries REMOVE_USER set to true with RESULT_OK.
                intent.putExtra("REMOVE_USER", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else {
                activity.dismissLoadingDialog()
                ViewUtils.showMessage(
                    activity, activity.getString(R.string.user_remove_fail),
                    null, FinishWithOkFunction(activity)
                )
            }
        }
    }
}
