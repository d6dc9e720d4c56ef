/*
 * Shows one organization user's name, organization, phone number and avatar, with two check boxes
 * that split roles into Admin or Root versus everything else. onCreate closes the screen if the
 * policy, user id, name, mobile or organization name extra is missing. It then wires either the
 * add action for a new user or, when the viewer's policy allows, the role and member actions for
 * an existing member. The listener objects it registers are given the activity itself. Its public
 * methods save a role, report known error codes and reset the boxes, and beyond the binding the
 * only state they share is orgRole.
 */
package life.roehl.home.organization.detail

import android.app.Activity
import android.os.Bundle
import android.view.View
import api.APIAuthClient
import api.APIOrgClient
import androidx.core.content.ContextCompat
import api.ApiHelper
import api.UpdateOrgUserRoleAction
import app.binding.ActivityModifyOrgUserBinding
import app.di.BaseActivity2
import app.support.ImageRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.org.detail.MemberActionListener
import app.org.detail.OrgUserActionListener
import app.org.detail.OrgUserCheckedChangeListener
import app.org.detail.TokenInvalidExitFunction
import app.support.AvatarUrlHelper
import app.support.PhoneFormatter
import app.support.SessionManager
import app.support.ViewUtils
import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.org.user.OrgRole
import life.roehl.home.api.data.org.user.OrgUserPolicy
import org.koin.android.ext.android.inject

/**
 * Adds a user to an organization, or edits the role of an existing member and lets them be removed.
 */
class ModifyOrgUserActivity : BaseActivity2() {
    /**
     * Compared with the shown user's id so that titleView is hidden on the viewer's own entry.
     */
    val sessionManager: SessionManager by inject()
    val orgClient: APIOrgClient by inject()
    private val api: APIAuthClient by inject()
    lateinit var binding: ActivityModifyOrgUserBinding
    /**
     * The viewer's policy, assigned in onCreate before anything reads it. Its role decides which
     * actions are offered.
     */
    private lateinit var userPolicy: OrgUserPolicy
    // The role the member has, as the boxes first show it.
    private var orgRole: OrgRole? = null

    /**
     * Every back exit reports RESULT_OK, including a tap on the root view, so the caller gets the
     * same result whether or not anything changed.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityModifyOrgUserBinding.inflate(layoutInflater, baseBinding().container, true)
        setToolbarTitle(R.string.org_edit_user_title)
        setupToolbar()
        ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorHomeBackground))
        setToolbarBackground(getDrawable(R.color.colorHomeBackground))

        // Each required extra that is missing closes the screen before any view is filled.
        // org_role is the only optional one.
        val policy = intent.getParcelableExtra<OrgUserPolicy>("org_user_policy")
        if (policy == null) {
            finish()
            return
        }
        userPolicy = policy

        val userId = intent.getStringExtra("user_id")
        if (userId == null) {
            finish()
            return
        }
        val userName = intent.getStringExtra("user_name")
        if (userName == null) {
            finish()
            return
        }
        val userMobile = intent.getStringExtra("user_mobile")
        if (userMobile == null) {
            finish()
            return
        }
        val orgName = intent.getStringExtra("org_name")
        if (orgName == null) {
            finish()
            return
        }
        val orgRole = intent.getParcelableExtra<OrgRole>("org_role")
        this.orgRole = orgRole
        // When the extra is absent, the screen edits an existing member.
        val isNewUser = intent.getBooleanExtra("IS_NEW_USER", false)

        binding.pager.text = userName
        binding.thumbnail.text = getString(R.string.user_label_auth, orgName)
        binding.divider.text = PhoneFormatter.format(userMobile)

        (Glide.with(binding.image.context) as ImageRequests)
            .loadUrl(AvatarUrlHelper.avatarUrl(userId))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.img_avatar)
            .circleCrop()
            .into(binding.image)

        // Admin and Root check tipStub, while Member, any other role or a null role check
        // secondCheck. Both boxes are set before their listeners are attached, so these starting
        // values trigger no callback.
        binding.tipStub.isChecked = orgRole == OrgRole.Admin || orgRole == OrgRole.Root
        binding.secondCheck.isChecked = !(orgRole == OrgRole.Admin || orgRole == OrgRole.Root)

        // The two listeners differ only in the index passed, 0 for tipStub and 1 for secondCheck.
        binding.tipStub.setOnCheckedChangeListener(OrgUserCheckedChangeListener(this, 0))
        binding.secondCheck.setOnCheckedChangeListener(OrgUserCheckedChangeListener(this, 1))

        binding.root.setOnClickListener { onBackPressed() }

        // For a new user, crossFader becomes the add button with action 0 and titleView is hidden.
        // The role boxes stay enabled.
        if (isNewUser) {
            val target = userPolicy
            setToolbarTitle(R.string.org_add_user_title)
            binding.crossFader.text = getString(R.string.user_action_add)
            binding.crossFader.setOnClickListener(
                MemberActionListener(this, target, userId, 0)
            )
            binding.titleView.visibility = View.GONE
        } else {
            // The viewer's own entry gets no titleView button, even though the branch below may
            // still attach a listener to it.
            if (sessionManager.getUserId() == userId) {
                binding.titleView.visibility = View.GONE
            }

            // Needs a viewer with admin rights and a target that is not Root, and an Admin viewer
            // may act only on a Member. For example, a Root viewer may edit an Admin, but an Admin
            // viewer may not. A null target role passes the Root check, but an Admin viewer is
            // then refused.
            if (userPolicy.role?.hasAdminRight() == true && orgRole != OrgRole.Root &&
                (userPolicy.role != OrgRole.Admin || orgRole == OrgRole.Member)
            ) {
                val target = userPolicy
                // A null target role is passed to the listener as Member.
                binding.crossFader.setOnClickListener(
                    OrgUserActionListener(this, orgRole ?: OrgRole.Member, target, userId)
                )
                binding.titleView.setOnClickListener(
                    MemberActionListener(this, target, userId, 1)
                )
            } else {
                // Without permission both boxes are locked and both action buttons are hidden,
                // which leaves a read-only view.
                binding.secondCheck.isEnabled = false
                binding.tipStub.isEnabled = false
                binding.titleView.visibility = View.GONE

                binding.crossFader.visibility = View.GONE
            }
        }
    }

    // Shows a message for known organization error codes; returns true when the error was handled.
    fun handleDefinedError(response: RoehlResponse<*>): Boolean {
        // Any other response type or unlisted code returns false, so the caller must handle it
        // itself.
        if (response is RoehlResponse.DefinedError) {
            when (response.code) {
                // Only this code shows a message dialog with TokenInvalidExitFunction attached,
                // while the other two show a toast.
                265 -> {
                    ViewUtils.showMessage(
                        this, getString(R.string.org_not_found),
                        null, TokenInvalidExitFunction(this),
                    )
                    return true
                }

                262 -> {
                    ViewUtils.showToast(
                        this, getString(R.string.user_add_already_in_org)
                    )
                    return true
                }

                261 -> {
                    ViewUtils.showToast(
                        this, getString(R.string.org_user_not_found)
                    )
                    return true
                }
            }
        }

        return false
    }

    /**
     * Sets the member's role. True when saved, false when it failed, null when the organization is
     * gone (defined error 265).
     */
    suspend fun updateOrgUserRole(orgId: String, userId: String, role: OrgRole): Boolean? {
        // The request runs on the IO dispatcher, so this must be called from a coroutine, and that
        // coroutine may run on the main thread.
        val response = withContext(Dispatchers.IO) {
            ApiHelper.safeApiCall(UpdateOrgUserRoleAction(orgClient, userId, orgId, role.role)::invoke)
        }
        return when {
            response is RoehlResponse.Success -> true
            // Keeping 265 apart lets a caller treat a missing organization differently from an
            // ordinary failure. Every other error becomes false.
            response is RoehlResponse.DefinedError && response.code == 265 -> null
            else -> false
        }
    }

    /** Sets the boxes back to the role the member has. */
    fun revertChanges() {
        // Setting isChecked calls each box's OrgUserCheckedChangeListener whenever its checked
        // state actually changes.
        binding.tipStub.isChecked = orgRole == OrgRole.Admin || orgRole == OrgRole.Root
        binding.secondCheck.isChecked = !(orgRole == OrgRole.Admin || orgRole == OrgRole.Root)
    }
}
