/*
 * Shows the details of one contract, identified by the contract_id extra, and lets the user change
 * the contract's owner. onCreate builds the view binding from the inflated layout, asks the view
 * model to fetch the contract, observes it through PhoneStatusObserver, and then shows the loading
 * dialog. Tapping the owner's mobile number opens ChangeOwnerActivity. onActivityResult then
 * writes the new owner's number back into the screen without fetching the contract again.
 */
package life.roehl.home.account.contract

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import app.contract.ContractViewModel
import app.di.BaseActivity2
import app.di.PhoneStatusObserver
import app.layout.ContractDetailBinding
import life.roehl.home.util.AppUtils
import app.support.ViewUtils
import life.roehl.home.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContractDetailActivity : BaseActivity2() {

    val viewModel: ContractViewModel by viewModel()
    lateinit var binding: ContractDetailBinding
    lateinit var contractId: String
    /**
     * This value is written into the device nickname field after an owner change. Nothing here
     * reassigns it, so that field ends up as an empty string.
     */
    var emptyText: String = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentFrame = baseBinding().container as FrameLayout
        val view = layoutInflater.inflate(R.layout.activity_contract_detail, contentFrame, false)
        contentFrame.addView(view)

        // Every argument is looked up through requireChildView, so a layout missing any of these
        // IDs throws at this point. The argument order must match the order of the binding's
        // constructor parameters.
        binding = ContractDetailBinding(
            view as ScrollView,
            requireChildView(view, R.id.asset_name),
            requireChildView(view, R.id.btn_copy),
            requireChildView(view, R.id.contract_id),
            requireChildView(view, R.id.contract_status),
            requireChildView(view, R.id.device_image),
            requireChildView(view, R.id.device_nickname),
            requireChildView(view, R.id.lbl_contract_id),
            requireChildView(view, R.id.lbl_contract_info),
            requireChildView(view, R.id.lbl_contract_status),
            requireChildView(view, R.id.lbl_owner),
            requireChildView(view, R.id.lbl_program),
            requireChildView(view, R.id.lbl_start_date),
            requireChildView(view, R.id.lbl_stop_date),
            requireChildView(view, R.id.lbl_subscriber),
            requireChildView(view, R.id.lbl_total_fee),
            requireChildView(view, R.id.org_name),
            requireChildView(view, R.id.program),
            requireChildView(view, R.id.sec_device),
            requireChildView(view, R.id.start_date),
            requireChildView(view, R.id.stop_date),
            requireChildView(view, R.id.subscriber_mobile),
            requireChildView(view, R.id.text_owner_mobile),
            requireChildView(view, R.id.total_fee)
        )

        setToolbarTitle(R.string.contract_detail_title)
        setupBackNavigation()

        // Without a contract ID there is nothing to load, so the activity finishes. It returns
        // before fetching, wiring the listeners or showing the loading dialog.
        contractId = intent.getStringExtra("contract_id") ?: run {
            finish()
            return
        }

        viewModel.fetchContract(contractId)
        viewModel.contract.observe(this, PhoneStatusObserver(this))
        // This copies whatever text the contract ID field currently shows, not the contractId
        // property itself.
        binding.btnCopy.setOnClickListener { AppUtils.copyToClipboard(this, binding.contractId.text) }
        // The owner's mobile opens ChangeOwnerActivity; its result comes back with request code 1.
        binding.textOwnerMobile.setOnClickListener {
            // Until the contract has loaded there is no owner mobile number, so taps on this field
            // do nothing.
            val ownerMobile = viewModel.contract.value?.ownerMobile ?: return@setOnClickListener
            startActivityForResult(Intent(this, ChangeOwnerActivity::class.java).apply {
                putExtra("contract_id", contractId)
                putExtra("owner_mobile", ownerMobile)
            }, 1)
        }
        showLoadingDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1) {
            val ownerMobile = intent?.getStringExtra("owner_mobile")
            // The screen is updated only when the change succeeded and a non-empty number came
            // back. A cancelled or empty result leaves the old values in place.
            if (!ownerMobile.isNullOrEmpty() && resultCode == RESULT_OK) {
                binding.textOwnerMobile.text = ViewUtils.formatPhoneNumber(ownerMobile)
                // After an owner change, the organisation name is set to the hyphen string and the
                // nickname is cleared instead of being reloaded.
                binding.orgName.text = getString(R.string.hyphen)
                binding.deviceNickname.text = emptyText
            }
        }
    }

    // Looks up a required child view and fails the way generated view bindings do when it is missing.
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
