package life.roehl.home.organization.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListPanelBinding
import app.di.BaseActivity2
import app.org.detail.OrgDetailDataObserver
import app.org.detail.OrgDetailNavClickListener
import app.org.detail.OrgDetailResultObserver
import app.org.detail.OrgDetailViewModel
import app.org.detail.OrgPolicyFactoryFunction
import app.org.detail.OrgUserAdapter
import app.org.detail.ShowDeleteConfirmFunction
import app.org.detail.ShowLeaveConfirmFunction
import app.support.setClickListener
import life.roehl.home.R
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.user.OrgUserPolicy
import life.roehl.home.organization.config.LanriNexActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * An organization: its name and device count, its members (a row opens the member, request 3),
 * adding a member (OrgDetailActionActivity, request 4), its settings for admins (LanriNexActivity,
 * request 5), leaving it and, for the owner of an unprotected organization, deleting it.
 *
 * Started by OrgListActivity (request 2) with "org_user_policy", "org_info" and
 * "ORG_DEVICES_COUNT"; answers "org_id" with "org_name", or "DELETE_OR_LEAVE_ORG" once the user
 * left or deleted it or it is gone.
 */
class OrgDetailActivity : BaseActivity2() {
    companion object {
        /** The request code OrgListActivity starts this screen with. */
        const val requestCode = 2
    }

    lateinit var viewModel: OrgDetailViewModel
    lateinit var binding: ListPanelBinding
    lateinit var adapter: OrgUserAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListPanelBinding.inflateOrgDetail(layoutInflater, baseBinding().container, true)
        setToolbarTitle(R.string.org_detail_title)

        val policy = intent.getParcelableExtra<OrgUserPolicy>("org_user_policy")
        val info = intent.getParcelableExtra<OrgInfo>("org_info")
        if (policy == null || info == null) {
            finish()
            return
        }
        viewModel = getViewModel(parameters = OrgPolicyFactoryFunction(policy, info))

        binding.titleView.text = info.orgName
        binding.rootView.findViewById<TextView>(R.id.text_org_devices).text =
            getString(R.string.org_list_device_count, intent.getIntExtra("ORG_DEVICES_COUNT", 0))

        adapter = OrgUserAdapter(this, info.orgName, policy, emptyList())
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        baseBinding().toolbar.backImage.setOnClickListener(OrgDetailNavClickListener(this, 0))
        binding.secondPanel.setOnClickListener(OrgDetailNavClickListener(this, 1))
        binding.secondIcon.setOnClickListener(OrgDetailNavClickListener(this, 2))
        binding.firstIcon.setOnClickListener(OrgDetailNavClickListener(this, 3))
        binding.groupA.setClickListener { ShowDeleteConfirmFunction(this).invoke(it) }
        binding.groupB.setClickListener { ShowLeaveConfirmFunction(this).invoke(it) }

        viewModel.loading.observe(this, OrgDetailDataObserver(this, 0))
        viewModel.users.observe(this, OrgDetailDataObserver(this, 1))
        viewModel.saving.observe(this, OrgDetailResultObserver(this, viewModel, 0))
        viewModel.deleting.observe(this, OrgDetailResultObserver(this, viewModel, 1))
        viewModel.policyMissing.observe(this, OrgDetailResultObserver(this, viewModel, 2))
        viewModel.loadOrgDetail()
    }

    /** Back answers the organization's id and its name as it is now. */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("org_id", viewModel.currentPolicy.orgId)
        intent.putExtra("org_name", viewModel.orgInfo.orgName)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A member was added, changed or removed: load the members again. The organization is
            // gone: refresh the id token, which reports the missing policy.
            3 -> if (resultCode == Activity.RESULT_OK) {
                viewModel.loadOrgDetail()
            } else if (data?.getBooleanExtra("ERROR_ID_TOKEN_INVALID", false) == true) {
                viewModel.refreshIdToken()
            }
            // The member to add: confirm the role on the member screen.
            4 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val intent = Intent(this, ModifyOrgUserActivity::class.java)
                intent.putExtra("org_user_policy", viewModel.currentPolicy)
                intent.putExtra("org_name", viewModel.orgInfo.orgName)
                intent.putExtra("user_id", data.getStringExtra("user_id"))
                intent.putExtra("user_name", data.getStringExtra("user_name"))
                intent.putExtra("user_mobile", data.getStringExtra("user_mobile"))
                intent.putExtra("IS_NEW_USER", true)
                startActivityForResult(intent, 3)
            }
            // The settings answer the organization's info, renamed or with a new background.
            5 -> data?.getParcelableExtra<OrgInfo>("org_info")?.let { info ->
                viewModel.orgInfo = info
                binding.titleView.text = info.orgName
            }
        }
    }

    /**
     * Back to the organization list, which drops this organization and loads the list again: after
     * the user left or deleted it, or when it is gone.
     */
    fun reload() {
        val intent = Intent()
        intent.putExtra("org_id", viewModel.currentPolicy.orgId)
        intent.putExtra("DELETE_OR_LEAVE_ORG", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Opens the organization's settings (name and background, LanriNexActivity, request 5); only
     * for a role with admin rights.
     */
    fun openUserList(policy: OrgUserPolicy) {
        if (policy.role?.hasAdminRight() != true) return
        val intent = Intent(this, LanriNexActivity::class.java)
        intent.putExtra("org_id", policy.orgId)
        intent.putExtra("org_info", viewModel.orgInfo as Parcelable)
        startActivityForResult(intent, 5)
    }
}
