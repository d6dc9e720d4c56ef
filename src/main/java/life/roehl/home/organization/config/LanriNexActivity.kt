/*
 * Edits an organization's name and shows its background image, using the "org_id" and "org_info"
 * extras and finishing at once if either is missing. The toolbar complete action checks the name
 * against a 20-character limit. If the name is unchanged it finishes with the current info;
 * otherwise it normalizes the name and sends it through APIOrgClient in lifecycleScope, updating
 * orgInfo on success. A result arriving under REQUEST_DISPATCH_CLICK brings an OrgInfo whose
 * background URL replaces the shown one. Pressing back returns the current orgInfo with RESULT_OK.
 */
package life.roehl.home.organization.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import account.ClickDispatcher
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import api.APIOrgClient
import api.processResult
import api.updateOrgName
import app.di.BaseActivity2
import app.support.ImageRequests
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.api.data.org.OrgInfo
import lanrinex.CharCounterUpdater
import lanrinex.FinishWithOrgAction
import lanrinex.LanriNexClickListener
import lanrinex.LanriNexErrorHandler
import app.support.ViewUtils

class LanriNexActivity : BaseActivity2() {
    companion object {
        private const val REQUEST_DISPATCH_CLICK = 0
    }

    lateinit var orgNameInput: EditText
    @JvmField var textLengthView: TextView? = null
    lateinit var backgroundImage: ImageView
    /**
     * Set in onCreate before any view is wired; the save path and background results change it,
     * and back press returns it.
     */
    lateinit var orgInfo: OrgInfo
    private val apiOrgClient by lazy { APIOrgClient() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_DISPATCH_CLICK) {
            val intent = data ?: return
            // Only the background URL is taken from the returned info; every other field of it is
            // ignored.
            val orgInfo = intent.getParcelableExtra<OrgInfo>("org_info") ?: return
            if (orgInfo.backgroundUrl != this.orgInfo.backgroundUrl) {
                loadBackground(orgInfo.backgroundUrl)
                this.orgInfo.backgroundUrl = orgInfo.backgroundUrl
            }
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The result is set before finish so the caller receives the possibly edited orgInfo.
        intent.putExtra("org_info", orgInfo as Parcelable)
        setResult(Activity.RESULT_OK, intent)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_org_config)
        setupToolbar()
        // With either extra missing, the activity finishes without setting a result.
        val orgId = intent.getStringExtra("org_id")
        if (orgId == null) {
            finish()
            return
        }
        val orgInfo = intent.getParcelableExtra<OrgInfo>("org_info")
        if (orgInfo == null) {
            finish()
            return
        } else {
            this.orgInfo = orgInfo
        }

        // This lambda runs only on click, after onCreate has assigned orgNameInput below, so the
        // lateinit field is ready when it is read.
        setRightAction(getString(R.string.label_complete)) { view ->
            if (!ViewUtils.validateLength(
                    orgNameInput,
                    this,
                    20
                )
            ) {
                hideLoading()
                return@setRightAction
            }
            // The raw text is compared, not the normalized form, so a name differing only in what
            // normalize changes is still sent.
            if (orgNameInput.text.toString() == this.orgInfo.orgName) {
                ViewUtils.showMessage(
                    context = this,
                    message = getString(R.string.label_setting_success),
                    action = FinishWithOrgAction(this, this.orgInfo)
                )
                return@setRightAction
            }
            val orgName = orgNameInput.text.toString()
            showLoading()
            // The normalized name is both sent to the server and stored in orgInfo on success.
            val formattedName = ViewUtils.normalize(orgName)
            saveOrg(this, formattedName, orgId)
        }

        setToolbarTitle(R.string.org_config_title)
        textLengthView = findViewById(R.id.text_length)
        orgNameInput = findViewById(R.id.org_name)
        backgroundImage = findViewById(R.id.image_org_bg)
        // The change listener is attached before the preloaded name is set on the next line.
        ViewUtils.afterTextChanged(orgNameInput, CharCounterUpdater(this))
        orgNameInput.setText(this.orgInfo.orgName)
        loadBackground(this.orgInfo.backgroundUrl)
        // The cancel icon and the base layout use the same listener type, told apart by the
        // integer argument.
        findViewById<View>(R.id.image_cancel).setOnClickListener(
            LanriNexClickListener(
                this,
                0
            )
        )
        findViewById<View>(R.id.image_org_bg_edit).setOnClickListener(
            ClickDispatcher(
                this,
                orgId
            )
        )
        findViewById<View>(R.id.base_layout).setOnClickListener(
            LanriNexClickListener(
                this,
                1
            )
        )
    }

    /**
     * Shows the colorHomeBackground drawable as a placeholder while the URL loads.
     */
    fun loadBackground(url: String?) {
        (Glide.with(backgroundImage) as ImageRequests)
            .load(url)
            .placeholder(ContextCompat.getDrawable(backgroundImage.context, R.color.colorHomeBackground))
            .into(backgroundImage)
    }

    private fun saveOrg(activity: LanriNexActivity, orgName: String, orgId: String) {
        activity.lifecycleScope.launch {
            // processResult turns the API response into a success flag and a string resource for
            // the failure message.
            val (isSuccess, messageRes) = apiOrgClient.updateOrgName(
                orgName,
                orgId
            ).processResult(activity)
            if (isSuccess) {
                // The stored name is updated before the message, so FinishWithOrgAction returns
                // the new name.
                activity.orgInfo.orgName = orgName
                ViewUtils.showMessage(
                    context = activity,
                    message = activity.getString(R.string.label_setting_success),
                    action = FinishWithOrgAction(activity, activity.orgInfo)
                )
            } else {
                ViewUtils.showMessage(activity, activity.getString(messageRes))
            }
        }.invokeOnCompletion(LanriNexErrorHandler(activity))
    }
}
