/*
 * Shows an organization's name and lets a guest leave it after confirming in a dialog. onCreate
 * requires the org_id extra and stores it, then makes the guest container open the confirmation.
 * The dialog's positive button calls leaveOrganization, which runs the repository leave call on
 * the IO dispatcher and passes a success flag to onLeaveResult on the main thread. On success the
 * org id goes back to the caller with RESULT_OK.
 */
package life.roehl.home.organization.detail

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import app.di.BaseActivity2

import data.ApiService
import data.OrganizationRepository

import databinding.ActivityGuestDetailBinding

import dialog.SimpleDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse

import org.koin.android.ext.android.inject

import util.showAlert
import util.showAlertWithAction

class GuestDetailActivity : BaseActivity2() {

    private val screenName = "GuestDetailActivity"

    private lateinit var binding: ActivityGuestDetailBinding
    private lateinit var orgId: String

    private val guestRepository: OrganizationRepository by inject()
    private val apiService: ApiService by inject()

    fun getScreenName(): String {
        return screenName
    }

    /**
     * Applies CustomTheme over the base theme each time the theme is requested; passing true as
     * the force flag makes its values replace ones already set.
     */
    override fun getTheme(): Resources.Theme {
        val theme = super.getTheme()
        theme.applyStyle(R.style.CustomTheme, true)
        return theme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGuestDetailBinding.inflate(layoutInflater, baseBinding().container, true)

        setToolbarTitle(R.string.org_guest_detail_title)
        setupToolbar()

        val orgName = intent?.getStringExtra("org_name") ?: ""

        // A missing org_id finishes the activity. No click listener is set in that case, so orgId
        // is never read before it is assigned.
        intent?.getStringExtra("org_id")?.let { orgId = it } ?: return finish()


        binding.tbOrgGuestName.text = orgName

        binding.llGuestContainer.setOnClickListener {
            showLeaveConfirmDialog()
        }
    }

    private fun leaveOrganization() {
        showLoading()
        // invokeOnCompletion runs whether the job completes, fails or is cancelled, so the loading
        // indicator is hidden in every case. runOnUiThread is needed because the handler may run
        // off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val response = guestRepository.leave(orgId)
            withContext(Dispatchers.Main) {
                onLeaveResult(response is RoehlResponse.Success)
            }
        }.invokeOnCompletion {
            runOnUiThread { hideLoading() }
        }
    }

    private fun finishWithOrgId() {
        val resultIntent = Intent()
        resultIntent.putExtra("org_id", orgId)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun showLeaveConfirmDialog() {
        val dialog = SimpleDialog(this)
        dialog.findViewById<TextView>(R.id.txt_message).text = getString(R.string.org_guest_leave_message)
        dialog.setNegativeButton()
        dialog.setPositiveButton(getString(R.string.org_guest_leave_confirm)) {
            dialog.dismiss()
            leaveOrganization()
        }
        dialog.show()
    }

    /**
     * On success the screen finishes only after the alert is acknowledged; on failure it stays
     * open and the container can be tapped again.
     */
    private fun onLeaveResult(success: Boolean) {
        if (success) {
            showAlertWithAction(getString(R.string.org_guest_leave_success)) {
                finishWithOrgId()
            }
        } else {
            showAlert(getString(R.string.org_guest_leave_failed))
        }
    }

}
