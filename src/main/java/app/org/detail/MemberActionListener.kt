/*
 * Handles the add or remove button of the member screen: action 0 adds the user with the role
 * chosen by the check box, and any other action asks for confirmation in a dialog first. The add
 * path shows loading, calls the org client on the IO dispatcher and then either closes the screen
 * with a result or shows a failure message. Loading is hidden in invokeOnCompletion, so it is
 * hidden on success, failure and cancellation alike.
 */
package app.org.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import api.ApiHelper
import api.addOrgUser
import app.support.ViewUtils
import dialog.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.org.user.OrgRole
import life.roehl.home.api.data.org.user.OrgUserPolicy
import life.roehl.home.organization.detail.ModifyOrgUserActivity

class MemberActionListener(
    private val activity: ModifyOrgUserActivity,
    private val policy: OrgUserPolicy,
    private val userId: String,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> handleMemberAdd(activity, policy, userId)
            else -> handleMemberDelete(activity, policy, userId)
        }
    }

    private fun handleMemberAdd(activity: ModifyOrgUserActivity, policy: OrgUserPolicy, userId: String) {
        // The check box is read at click time, before the coroutine starts: checked gives Admin,
        // unchecked gives Member.
        val role = if ((activity.binding.tipStub as CheckBox).isChecked) OrgRole.Admin else OrgRole.Member
        activity.lifecycleScope.launch {
            activity.showLoading()
            val response = withContext(Dispatchers.IO) {
                ApiHelper.safeApiCall { activity.orgClient.addOrgUser(policy.orgId, userId, role.role) }
            }
            // When handleDefinedError returns true, it has taken the response, and this method
            // shows nothing more.
            if (activity.handleDefinedError(response)) {
                return@launch
            }
            if (response is RoehlResponse.Success) {
                // The ADD_USER extra marks the RESULT_OK as coming from an add; it is set only on
                // Success.
                val intent = Intent().apply { putExtra("ADD_USER", true) }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else {
                ViewUtils.showMessage(activity, activity.getString(R.string.user_add_fail), null, null)
            }
        }.invokeOnCompletion { activity.hideLoading() }
    }

    private fun handleMemberDelete(activity: ModifyOrgUserActivity, policy: OrgUserPolicy, userId: String) {
        val dialog = SimpleDialog(activity)
        val message = activity.getString(R.string.user_remove_alert)
        dialog.findViewById<TextView>(R.id.txt_message).text = message
        dialog.setNegativeButton()
        // This method makes no network call; removal runs only from RemoveOrgUserClickListener
        // after the positive button is pressed.
        dialog.setPositiveButton(activity.getString(R.string.user_remove_confirm), RemoveOrgUserClickListener(activity, dialog, policy, userId))
        dialog.show()
    }

}
