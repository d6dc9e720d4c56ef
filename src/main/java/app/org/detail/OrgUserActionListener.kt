/*
 * Click handler with two modes, chosen by which secondary constructor built it. In list-row mode
 * it opens ModifyOrgUserActivity for a member when the holder allows managing. In edit mode it
 * saves a role change and closes that screen. The four fields are typed Any? and are cast back in
 * onClick by action, so each constructor fixes the pairing of action and argument types. In edit
 * mode the update result leads to one of three outcomes: an org-not-found message, a revert with
 * an edit-failure message, or RESULT_OK with UPDATE_USER.
 */
package app.org.detail

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import app.support.ViewUtils
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.api.data.org.user.OrgRole
import life.roehl.home.api.data.org.user.OrgUser
import life.roehl.home.api.data.org.user.OrgUserPolicy
import life.roehl.home.organization.detail.ModifyOrgUserActivity

// action 0 saves a role change made in ModifyOrgUserActivity,
// any other action opens ModifyOrgUserActivity for a user of the list
class OrgUserActionListener private constructor(
    private val action: Int,
    private val target: Any?,
    private val source: Any?,
    private val owner: Any?,
    private val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> handleUserUpdate(
                target as ModifyOrgUserActivity,
                source as OrgRole,
                owner as OrgUserPolicy,
                payload as String
            )
            else -> {
                // These casts depend on the row constructor having set action 1 and its argument
                // types.
                val holder = target as OrgUserAdapter.OrgUserViewHolder
                val root = source as View
                val adapter = owner as OrgUserAdapter
                val user = payload as OrgUser
                if (holder.canManage) {
                    // Without an Activity context the click does nothing, because
                    // startActivityForResult needs an Activity.
                    val context = root.context as? Activity ?: return
                    val intent = Intent(root.context, ModifyOrgUserActivity::class.java).apply {
                        putExtra("org_user_policy", adapter.policy)
                        putExtra("user_id", user.userId)
                        putExtra("org_name", adapter.orgName)
                        // A null name or mobile is sent as an empty string, and org_role is added
                        // only when the user has a role.
                        putExtra("user_name", user.userName ?: "")
                        putExtra("user_mobile", user.mobile ?: "")
                        user.role?.let { putExtra("org_role", it as Parcelable) }
                    }
                    context.startActivityForResult(intent, 3)
                }
            }
        }
    }

    private fun handleUserUpdate(
        activity: ModifyOrgUserActivity,
        role: OrgRole,
        policy: OrgUserPolicy,
        userId: String
    ) {
        activity.lifecycleScope.launch {
            activity.showLoading()
            // results stays empty when no update is sent. For example, an unchanged role or a Root
            // user contains neither null nor false, so it falls through to the success branch.
            val results = ArrayList<Boolean?>()
            val newRole = if ((activity.binding.tipStub as CheckBox).isChecked) OrgRole.Admin else OrgRole.Member
            // the root role can not be changed
            if (role != newRole && role != OrgRole.Root) {
                // A null result leads to the org-not-found message, and false leads to
                // revertChanges and the edit-failure message; each message closes the screen.
                results.add(activity.updateOrgUserRole(policy.orgId, userId, newRole))
            }
            if (results.contains(null)) {
                ViewUtils.showMessage(activity, activity.getString(R.string.org_not_found), null) {
                    activity.finish()
                }
            } else if (results.contains(false)) {
                activity.revertChanges()
                ViewUtils.showMessage(activity, activity.getString(R.string.user_edit_fail), null) {
                    activity.finish()
                }
            } else {
                val intent = Intent().apply { putExtra("UPDATE_USER", true) }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }.invokeOnCompletion { activity.hideLoading() }
    }

    /**
     * Row mode, action 1: holder, row view, adapter and the user shown in the row.
     */
    constructor(
        target: OrgUserAdapter.OrgUserViewHolder,
        source: View,
        owner: OrgUserAdapter,
        payload: OrgUser
    ) : this(1, target, source, owner, payload)

    /**
     * Edit mode, action 0: source is the role compared with the check box to decide whether an
     * update is sent.
     */
    constructor(
        target: ModifyOrgUserActivity,
        source: OrgRole,
        owner: OrgUserPolicy,
        payload: String
    ) : this(0, target, source, owner, payload)

}
