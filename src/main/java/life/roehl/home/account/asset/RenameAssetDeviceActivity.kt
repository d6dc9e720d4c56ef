/*
 * Lets the user rename a device, using the product id, device name and current nickname passed in
 * the launching intent. The field starts with the nickname, and the save button is enabled only
 * for non-empty text that differs from it. Saving shows a loading dialog and sends a patch holding
 * a "name" entry through the view model. Its patchResult then dismisses the loading dialog and
 * shows either a success dialog that finishes the screen or an unknown-error message.
 */
package life.roehl.home.account.asset

import android.os.Bundle
import android.view.View
import android.widget.EditText

import app.di.BaseActivity2

import dialog.showActionDialog
import dialog.showMessageDialog

import life.roehl.home.R

import util.TextChangeWatcher

import viewmodel.AssetViewModel

class RenameAssetDeviceActivity : BaseActivity2() {

    private val viewModel by lazy { AssetViewModel() }

    fun getScreenName() = "RenameDeviceActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_renameasset)
        setupBackNavigation()

        val productId = intent.getStringExtra("product_id")
        val deviceName = intent.getStringExtra("device_name")
        val deviceNickname = intent.getStringExtra("device_nickname")
        // finish() does not stop onCreate, so the else branch is what keeps the screen from being
        // set up with a missing extra.
        if (productId == null || deviceName == null || deviceNickname == null) finish()
        else {
            setToolbarTitle(R.string.renamedevicetitle)

            val textField = findViewById<EditText>(R.id.renamedevicetextfield)
            val saveButton = findViewById<View>(R.id.button_save)
            val backButton = findViewById<View>(R.id.button_back)

            textField.hint = getText(R.string.renamedevicehint)
            textField.setText(deviceNickname)

            val textWatcher = TextChangeWatcher {
                // Example: with nickname "Lamp", typing "Lamp" keeps save disabled, while "Lamp2"
                // enables it.
                saveButton.isEnabled = !it.isNullOrEmpty() &&
                        it.toString() != deviceNickname
            }
            // The watcher is added after setText, so filling in the current nickname does not run
            // it and save keeps the state the layout gives it.
            textField.addTextChangedListener(textWatcher)
            backButton.setOnClickListener { finish() }
            saveButton.setOnClickListener {
                showLoadingDialog()
                viewModel.sendPatchDeviceRequest(productId, deviceName, hashMapOf("name" to textField.text.toString()))
            }
            // A null value is skipped, so the loading dialog is only dismissed on a true or false
            // result.
            viewModel.patchResult.observe(this) { success ->
                if (success != null) showRenameResult(this, success)
            }
        }
    }

    companion object {

        @JvmStatic
        fun showRenameResult(activity: RenameAssetDeviceActivity, success: Boolean) {
            activity.dismissLoadingDialog()
            if (success) showActionDialog(activity, activity.getString(R.string.renamedevice_success), onConfirm = { activity.finish() })
            else showMessageDialog(activity, activity.getString(R.string.txterrorunknown))
        }
    }
}
