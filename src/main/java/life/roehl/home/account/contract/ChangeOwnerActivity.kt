/*
 * Lets the user replace a contract's owner mobile number. It needs the contract_id and
 * owner_mobile extras and finishes at once if either is missing. The number is edited without its
 * "+86" prefix, and the prefix is put back when the change request is sent along with the original
 * number. The view model's ownerChangeResult decides the outcome. A mobile-error code shows a
 * dedicated message, and a changed code stores the new number as the activity result before
 * showing a success dialog that finishes the screen. Any other non-null code shows an
 * unknown-error message.
 */
package life.roehl.home.account.contract

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import app.di.BaseActivity2

import dialog.showActionDialog
import dialog.showMessageDialog

import life.roehl.home.R

import util.TextChangeWatcher

import app.contract.ContractViewModel

class ChangeOwnerActivity : BaseActivity2() {

    private val viewModel by lazy { ContractViewModel() }

    fun getScreenName() = "ChangeOwnerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_changeowner)
        setToolbarTitle(R.string.changeowner_title)
        setupBackNavigation()

        val contractId = intent.getStringExtra("contract_id")
        val ownerMobile = intent.getStringExtra("owner_mobile")
        if (contractId == null || ownerMobile == null) finish()
        else {
            val textField = findViewById<EditText>(R.id.changeowner_text_field)
            val saveButton = findViewById<View>(R.id.button_save)
            val clearButton = findViewById<View>(R.id.changeowner_clear)
            val backButton = findViewById<View>(R.id.button_back)

            // Example: "+86123" is shown as "123", and a number without that prefix is shown
            // unchanged.
            textField.setText(ownerMobile.removePrefix("+86"))

            val textWatcher = TextChangeWatcher {
                // A null Editable counts as length 0, so clearing the field disables both clear
                // and save.
                val textLength = it?.length ?: 0
                clearButton.isEnabled = textLength >= 1
                saveButton.isEnabled = textLength >= 1
            }
            textField.addTextChangedListener(textWatcher)
            backButton.setOnClickListener { finish() }
            clearButton.setOnClickListener { textField.setText("") }
            saveButton.setOnClickListener {
                showLoadingDialog()
                // The old number is sent exactly as received, while the new one is the typed
                // digits with "+86" prepended.
                viewModel.sendChangeOwnerRequest(contractId, ownerMobile, "+86${textField.text}")
            }
            // The new owner's mobile goes back to ContractDetailActivity (request code 1).
            viewModel.ownerChangeResult.observe(this) { result ->
                when (result) {
                    // No result yet, so the loading dialog stays up.
                    null -> Unit
                    ContractViewModel.OWNER_MOBILE_ERROR -> showOwnerChangeError(this)
                    ContractViewModel.OWNER_CHANGED -> {
                        // The result is set before the dialog, so it is already in place when
                        // confirming finishes the activity.
                        setResult(RESULT_OK, Intent().putExtra("owner_mobile", "+86${textField.text}"))
                        showOwnerChangeResult(this, true)
                    }
                    else -> showOwnerChangeResult(this, false)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun showOwnerChangeResult(activity: ChangeOwnerActivity, success: Boolean) {
            activity.dismissLoadingDialog()
            if (success) showActionDialog(activity, activity.getString(R.string.changeowner_success), onConfirm = { activity.finish() })
            else showMessageDialog(activity, activity.getString(R.string.txterrorunknown))
        }

        @JvmStatic
        fun showOwnerChangeError(activity: ChangeOwnerActivity) {
            activity.dismissLoadingDialog()
            showMessageDialog(activity, activity.getString(R.string.changeowner_mobile_error))
        }
    }
}
