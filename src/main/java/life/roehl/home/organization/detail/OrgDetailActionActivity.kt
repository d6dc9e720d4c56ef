package life.roehl.home.organization.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.di.BaseActivity2
import app.org.detail.OrgDetailActionClickListener
import app.support.ViewUtils
import life.roehl.home.R
import life.roehl.home.organization.ScanActivity

/**
 * Adding a member to an organization: the code of the member's QR code (user id, name and mobile,
 * as UserQrCodeActivity shows it), typed or scanned (ScanActivity). Answers the member as
 * "user_id", "user_name" and "user_mobile" to OrgDetailActivity (request 4).
 */
class OrgDetailActionActivity : BaseActivity2() {
    companion object {
        /** The request code OrgDetailActivity starts this screen with. */
        const val requestCode = 4

        private const val REQUEST_SCAN = 1
    }

    private lateinit var codeInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_org_detail_action)
        setToolbarTitle(R.string.org_add_user_title)
        codeInput = findViewById(R.id.edit_member_code)

        setRightAction(getString(R.string.label_complete), OrgDetailActionClickListener(this, 0)::onClick)
        findViewById<View>(R.id.btn_add_member).setOnClickListener(OrgDetailActionClickListener(this, 1))
        baseBinding().toolbar.backImage.setOnClickListener(OrgDetailActionClickListener(this, 3))
        findViewById<View>(R.id.image_scan).setOnClickListener {
            startActivityForResult(Intent(this, ScanActivity::class.java), REQUEST_SCAN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
            val code = data?.getStringExtra("SCAN_RESULT") ?: return
            codeInput.setText(code)
            save()
        }
    }

    /**
     * Answers the member the code names ("userId,name,mobile"); a code of another form shows a
     * message and keeps the screen open.
     */
    fun save() {
        val parts = codeInput.text.toString().trim().split(",")
        if (parts.size != 3 || parts.any { it.isBlank() }) {
            ViewUtils.showMessage(this, getString(R.string.org_add_user_invalid_code))
            return
        }
        val intent = Intent()
        intent.putExtra("user_id", parts[0].trim())
        intent.putExtra("user_name", parts[1].trim())
        intent.putExtra("user_mobile", parts[2].trim())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
