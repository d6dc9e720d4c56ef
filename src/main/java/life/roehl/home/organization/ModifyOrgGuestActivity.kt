/*
 * Shows one guest's name, mobile number, avatar and device nickname, all taken from the launching
 * intent, and offers a single action button that sends the guest's details to the organization
 * repository. onCreate stores the required extras in fields. It uses the DELETE_USER flag to pick
 * which of two buttons to show, and both buttons lead into submitGuest. submitGuest runs addGuest
 * in the lifecycle scope. addGuest makes the repository call on the IO dispatcher, then either
 * reports success or shows an alert for the failure. Success closes the screen with RESULT_OK.
 */
package life.roehl.home.organization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.di.BaseActivity2
import app.support.ViewUtils

import data.OrganizationRepository

import databinding.ActivityModifyOrgGuestBinding

import com.bumptech.glide.Glide
import app.support.AvatarUrlHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse

import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.support.ImageRequests

import util.showAlert
import util.showAlertWithAction

class ModifyOrgGuestActivity : BaseActivity2() {

    fun getScreenName(): String {
        return "ModifyOrgGuestActivity"
    }

    companion object

    /**
     * The coroutine is tied to lifecycleScope, so it is cancelled if the activity is destroyed. On
     * failure the screen stays open, because addGuest has already shown an alert.
     */
    private fun submitGuest(userId: String) {
        lifecycleScope.launch {
            val success = addGuest(userId)

            if (success) {
                finishWithSuccess()
            }
        }
    }

    private fun finishWithSuccess() {
        hideLoading()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Result code 99999 with the ERROR_ID_TOKEN_INVALID extra lets the caller tell this exit apart
     * from RESULT_OK and from a plain back press.
     */
    private fun finishWithTokenInvalid() {
        val returnIntent = Intent()
        returnIntent.putExtra("ERROR_ID_TOKEN_INVALID", true)
        setResult(99999, returnIntent)
        finish()
    }

    private lateinit var binding: ActivityModifyOrgGuestBinding
    private lateinit var orgId: String
    private lateinit var productId: String
    private lateinit var deviceName: String
    private var deleteUser = false
    private val guestRepository: OrganizationRepository by lazy { OrganizationRepository() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityModifyOrgGuestBinding.inflate(layoutInflater, baseBinding().container, true)
        setToolbarTitle(R.string.org_guest_modify)
        setupToolbar()

        ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorBackgrounds))
        setToolbarBackground(
            getDrawable(R.color.colorBackgrounds)
        )

        // A missing required extra finishes the activity before any view is filled. In that case
        // no click listener is wired, so the lateinit fields left unset are never read.
        orgId = intent.getStringExtra("org_id") ?: return finish()
        productId = intent.getStringExtra("product_id") ?: return finish()
        deviceName = intent.getStringExtra("device_name") ?: return finish()
        val userId = intent.getStringExtra("user_id") ?: return finish()
        val userName = intent.getStringExtra("user_name") ?: return finish()
        val userMobile = intent.getStringExtra("user_mobile") ?: return finish()
        // Only the nickname is optional; when it is absent, an empty string is formatted into the
        // device label.
        val deviceNickname = intent.getStringExtra("device_nickname") ?: ""
        deleteUser = intent.getBooleanExtra("DELETE_USER", false)

        binding.tvOrganName.text = userName
        binding.tvOrganPhone.text = userMobile
        binding.tvDeviceName.text = getString(R.string.org_guest_device_name, deviceNickname)

        binding.ivGobackIcon.setOnClickListener {
            onBackPressed()
        }

        // This local extension captures userId to build the avatar URL. It caches the image fully
        // on disk, crops it to a circle and shows img_avatar until the image loads.
        fun ImageView.loadImage() {
            (Glide.with(context) as ImageRequests)
                .loadUrl(AvatarUrlHelper.avatarUrl(userId))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_avatar)
                .circleCrop()
                .into(this)
        }
        binding.ivUserPhoto.loadImage()


        // Both branches call the same submitGuest(userId); the flag only decides whether the
        // delete or the cancel button is visible.
        if (deleteUser) {
            binding.btnModifyCancel.visibility = View.GONE
            binding.btnModifyDelete.visibility = View.VISIBLE
            binding.btnModifyDelete.setOnClickListener {
                submitGuest(userId)
            }
        } else {
            binding.btnModifyDelete.visibility = View.GONE
            binding.btnModifyCancel.visibility = View.VISIBLE
            binding.btnModifyCancel.setOnClickListener {
                submitGuest(userId)
            }
        }
    }

    /**
     * Returns true only for RoehlResponse.Success. Every other outcome shows exactly one alert and
     * returns false. A DefinedError with code 265, 262 or 261 gets its own message, and anything
     * else, including a DefinedError with another code, gets the generic cancel error.
     */
    private suspend fun addGuest(userId: String): Boolean {
        val result = withContext(Dispatchers.IO) {
            guestRepository.addGuest(
                orgId,
                userId,
                productId,
                deviceName
            )
        }

        if (result is RoehlResponse.Success) {
            return true
        }

        val handled = when {
            // This is the only failure that closes the screen, and it does so only after the user
            // acts on the alert, through finishWithTokenInvalid.
            result is RoehlResponse.DefinedError && result.code == 265 -> {
                showAlertWithAction(
                    getString(R.string.org_guest_cancel_permission_denied)
                ) {
                    finishWithTokenInvalid()
                }
                true
            }
            result is RoehlResponse.DefinedError && result.code == 262 -> {
                showAlert(
                    getString(R.string.org_guest_cancel_non_exist)
                )
                true
            }
            result is RoehlResponse.DefinedError && result.code == 261 -> {
                showAlert(
                    getString(R.string.org_guest_cancel_not_guest)
                )
                true
            }
            else -> false
        }
        if (!handled) {
            showAlert(
                getString(R.string.org_guest_cancel_error)
            )
        }
        return false
    }
}
