/*
 * Lets the user name and create an organization. The toolbar's complete action checks the name
 * length, normalizes the name, shows a loading dialog and runs CreateOrgCoroutine on the IO
 * dispatcher in the lifecycle scope, then hands completion to CreateOrgCompletion. A text watcher
 * keeps a character counter, its color and the clear icon in step with the field.
 */
package life.roehl.home.organization

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import api.APIAuthClient
import api.APIOrgClient
import app.rename.CreateOrgClickListener
import app.rename.CreateOrgCompletion
import app.rename.CreateOrgCoroutine
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.support.SessionManager
import app.support.ViewUtils
import app.di.BaseActivity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.R
import org.koin.android.ext.android.inject

/**
 * Organization創設画面
 */
class CreateOrgActivity : BaseActivity2() {
    companion object {
        const val DEFAULT_FLAG = 0
    }
    // 組織名の文字数
    private var lengthView: TextView? = null

    // 組織名
    var editText: EditText? = null

    val orgClient: APIOrgClient by inject()

    val authClient: APIAuthClient by inject()

    val sessionManager: SessionManager by inject()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // レイアウトを読み込む
        setContentLayout(R.layout.activity_create_org)

        // Set toolbar title: Organization Creation Screen Title
        setToolbarTitle(R.string.org_create_title)

        setupToolbar()

        // The lambda reads editText only when tapped, after onCreate has assigned it below. When
        // validateLength returns false, the action stops before the dialog is shown.
        setRightAction(getString(R.string.label_complete), { v: View? ->
                if (!ViewUtils.validateLength(editText!!, this, 20)) {
                    return@setRightAction
                }
                val orgName: String =
                    ViewUtils.normalize(editText!!.text.toString())

                // show loading screen
                showLoadingDialog()
                // Because the job runs inside lifecycleScope, it is cancelled when the activity is
                // destroyed. invokeOnCompletion fires after success, failure or cancellation
                // alike.
                lifecycleScope
                    .launch(Dispatchers.IO) {
                        CreateOrgCoroutine(this@CreateOrgActivity, orgName).invoke()
                    }.invokeOnCompletion(CreateOrgCompletion(this))
        })
        val view = findViewById<View>(R.id.base_layout)
        view.setOnClickListener(
            CreateOrgClickListener(
                this,
                0
            )
        )

        val lengthView = findViewById<TextView>(R.id.text_length)
        this.lengthView = lengthView
        editText = findViewById(R.id.org_name)
        // On each change the counter shows length over 20: 21 characters gives "21/20" in burnt
        // sienna, and 20 or fewer use keppel. The clear icon is hidden only when the field is
        // empty.
        ViewUtils.afterTextChanged(editText!!) { text: String? ->
            val textLength = text!!.length
            lengthView.text = "$textLength/20"
            val color =
                if (textLength > 20) R.color.colorBurntSienna else R.color.colorKeppel
            lengthView.setTextColor(ContextCompat.getColor(lengthView!!.context, color))
            val cancelView = findViewById<View>(R.id.image_cancel)
            cancelView.visibility = if (textLength == 0) View.GONE else View.VISIBLE
        }

        findViewById<View>(R.id.image_cancel).setOnClickListener(
            CreateOrgClickListener(
                this,
                1
            )
        )
    }
}
