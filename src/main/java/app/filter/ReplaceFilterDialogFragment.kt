/*
 * Bottom sheet where the user enters name, mobile and address to send a filter replacement
 * request. onCreateView builds the binding by hand and fails fast on any missing child.
 * onViewCreated reads product_id and device_name from the arguments, obtains the view model, and
 * wires the observers and field listeners. One loadingDialog field is shared by the loading,
 * saving and error dialogs, so whichever is current either replaces or blocks the others. The send
 * button is enabled only while all four inputs are filled, and a successful status calls the
 * caller's ReplaceCallback once before clearing it.
 */
package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import account.ClickDispatcher
import address.picker.AddressPickerDialog
import base.BaseBottomSheet
import databinding.FragmentReplaceFilterBinding
import android.widget.Toast
import androidx.core.widget.doOnTextChanged
import dialog.SimpleDialog
import app.support.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ReplaceFilterDialogFragment : BaseBottomSheet(){
    /**
     * Set in onViewCreated; touching it before then, or after an early return there, throws.
     */
    lateinit var viewModel: FilterViewModel
    /**
     * Set by showWithCallback and cleared after it fires or when the user cancels a loading
     * dialog, so onReplaced runs at most once per showWithCallback.
     */
    @JvmField var callback: ReplaceCallback? = null
    /**
     * Built in onCreateView; null-safe access lets updateSubmitButton do nothing when no view
     * exists.
     */
    @JvmField var binding: FragmentReplaceFilterBinding? = null
    var contentView: AddressPickerDialog? = null
    /**
     * Holds whichever dialog is current (loading, saving or error); each path clears it when that
     * dialog is closed.
     */
    var loadingDialog: SimpleDialog?  = null

    /**
     * Koin resolves the session manager on first access to value, here when onViewCreated fills in
     * the address.
     */
    private val userStoreLazy: Lazy<SessionManager> = inject()

    /**
     * SubmitAddressClick reads province, city and district when sending; all four start null and
     * become empty strings, never null, once user info exists.
     */
    @JvmField var province: String? = null
    @JvmField var city: String? = null
    @JvmField var district: String? = null
    @JvmField var adCode: String? = null

    interface ReplaceCallback {
        fun onReplaced()
    }

    /**
     * Stores the callback before showing, so it is in place before the sheet's view and observers
     * exist.
     */
    fun showWithCallback(manager: FragmentManager, tag: String?, callback: ReplaceCallback) {
        this.callback = callback
        super.show(manager, tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_replace_filter, container,false)
        // 缺少必需的子视图时抛出异常
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val etAddress: EditText = ViewBindings.findChildViewById(view, R.id.et_address) ?: throw missingView(R.id.et_address)
        val etMobile: EditText = ViewBindings.findChildViewById(view, R.id.et_mobile) ?: throw missingView(R.id.et_mobile)
        val etName: EditText = ViewBindings.findChildViewById(view, R.id.et_name) ?: throw missingView(R.id.et_name)
        val imageAddressCancel: ImageView = ViewBindings.findChildViewById(view, R.id.image_address_cancel) ?: throw missingView(R.id.image_address_cancel)
        val imageClose: ImageView = ViewBindings.findChildViewById(view, R.id.image_close) ?: throw missingView(R.id.image_close)
        val imageMobileCancel: ImageView = ViewBindings.findChildViewById(view, R.id.image_mobile_cancel) ?: throw missingView(R.id.image_mobile_cancel)
        val imageNameCancel: ImageView = ViewBindings.findChildViewById(view, R.id.image_name_cancel) ?: throw missingView(R.id.image_name_cancel)
        val imgArrow: ImageView = ViewBindings.findChildViewById(view, R.id.img_arrow) ?: throw missingView(R.id.img_arrow)
        val textAddressLabel: TextView = ViewBindings.findChildViewById(view, R.id.text_address_label) ?: throw missingView(R.id.text_address_label)
        val textSendRequest: TextView = ViewBindings.findChildViewById(view, R.id.text_send_request) ?: throw missingView(R.id.text_send_request)
        val textTitle: TextView = ViewBindings.findChildViewById(view, R.id.text_title) ?: throw missingView(R.id.text_title)
        val tvArea: TextView = ViewBindings.findChildViewById(view, R.id.tv_area) ?: throw missingView(R.id.tv_area)
        val tvAreaTip: TextView = ViewBindings.findChildViewById(view, R.id.tv_area_tip) ?: throw missingView(R.id.tv_area_tip)
        val tvContactTip: TextView = ViewBindings.findChildViewById(view, R.id.tv_contact_tip) ?: throw missingView(R.id.tv_contact_tip)
        val tvMobileTip: TextView = ViewBindings.findChildViewById(view, R.id.tv_mobile_tip) ?: throw missingView(R.id.tv_mobile_tip)
        val viewBg: View = ViewBindings.findChildViewById(view, R.id.view_bg) ?: throw missingView(R.id.view_bg)
        val viewNameDivider: View = ViewBindings.findChildViewById(view, R.id.view_name_divider) ?: throw missingView(R.id.view_name_divider)
        val viewPhoneDivider: View = ViewBindings.findChildViewById(view, R.id.view_phone_divider) ?: throw missingView(R.id.view_phone_divider)
        val viewUpperbarBg: View = ViewBindings.findChildViewById(view, R.id.view_upperbar_bg) ?: throw missingView(R.id.view_upperbar_bg)
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        binding=FragmentReplaceFilterBinding(
            rootView = view as ConstraintLayout,
            etAddress=etAddress,
            etMobile = etMobile,
            etName=etName,
            imageAddressCancel=imageAddressCancel,
            imageClose = imageClose,
            imageMobileCancel=imageMobileCancel,
            imageNameCancel=imageNameCancel,
            imgArrow=imgArrow,
            textAddressLabel=textAddressLabel,
            textSendRequest=textSendRequest,
            textTitle=textTitle,
            tvArea=tvArea,
            tvAreaTip=tvAreaTip,
            tvContactTip=tvContactTip,
            tvMobileTip=tvMobileTip,
            viewBg=viewBg,
            viewNameDivider=viewNameDivider,
            viewPhoneDivider=viewPhoneDivider,
            viewUpperbarBg=viewUpperbarBg
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without either argument the method returns before the view model, observers or listeners
        // are set up.
        val productId = arguments?.getString("product_id") ?: return
        val deviceName = arguments?.getString("device_name") ?: return
        // The product and device pair is handed to Koin as the view model's creation parameters.
        val factory = LazyAppInfo(productId,deviceName)
        // 创建 ViewModel（绑定 Fragment 生命周期）
        viewModel = getViewModel<FilterViewModel>(parameters = factory)
        // Observers use the fragment itself as lifecycle owner, so they stay registered until the
        // fragment is destroyed, not just its view.
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading) {
                // Reuses any dialog already held, so repeated true values do not create new ones.
                if (loadingDialog == null) {
                    val ctx = context ?: return@observe
                    loadingDialog = SimpleDialog(ctx).apply {
                        findViewById<TextView>(R.id.txt_message)?.text = getString(R.string.alert_loading)
                        findViewById<TextView>(R.id.txt_positive)?.visibility = View.GONE
                        // Cancelling drops the callback, so a result arriving later never reaches
                        // onReplaced, and clears the field so the next load builds a fresh dialog.
                        SimpleDialog.setNegativeButtonDefault(this, onNegativeClick = {
                            dismiss()
                            callback = null
                            loadingDialog = null
                        })
                    }
                }
                loadingDialog?.show()
            } else {
                loadingDialog?.dismiss()
                loadingDialog = null
                // Re-evaluates the send button after every load ends.
                updateSubmitButton(this)
            }
        }
        // true dismisses the sheet and notifies the caller; false shows errorString, which must be
        // non-null by then or the !! throws.
        viewModel.statusFlag.observe(this) { isValid ->
            if(isValid){
                Toast.makeText(requireActivity(), getString(R.string.alert_success), Toast.LENGTH_SHORT).show()
                dismiss()
                // Called after dismiss, then cleared so a repeated true cannot notify twice.
                callback?.onReplaced()
                callback = null
            }else{
                showErrorMessage(viewModel.errorString!!)
            }
        }

        // Uses the same shared dialog as loadingState, but ending a save does not touch the send
        // button.
        viewModel.savingState.observe(this) { isLoading ->
            if (isLoading) {
                if (loadingDialog == null) {
                    val ctx = context ?: return@observe
                    loadingDialog = SimpleDialog(ctx).apply {
                        findViewById<TextView>(R.id.txt_message)?.text = getString(R.string.alert_loading)
                        findViewById<TextView>(R.id.txt_positive)?.visibility = View.GONE
                        SimpleDialog.setNegativeButtonDefault(this, onNegativeClick = {
                            dismiss()
                            callback = null
                            loadingDialog = null
                        })
                    }
                }
                loadingDialog?.show()
            } else {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }

        // true re-checks the send button; false shows errorString the same way statusFlag does.
        viewModel.heparLevel.observe(this) { isValid ->
            if(isValid){
                updateSubmitButton(this)
            }else{
                showErrorMessage(viewModel.errorString!!)
            }

        }

        binding?.let { b ->
            b.etMobile.doOnTextChanged { text, _, _, _ ->

                if (text == null) return@doOnTextChanged

                // The cancel icon is visible only while the field has text; the name and address
                // watchers below follow the same rule.
                b.imageMobileCancel.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                updateSubmitButton(this@ReplaceFilterDialogFragment)
            }
            b.etName.doOnTextChanged { text, _, _, _ ->
                if (text == null) return@doOnTextChanged
                b.imageNameCancel.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                updateSubmitButton(this@ReplaceFilterDialogFragment)
            }
            b.etAddress.doOnTextChanged { text, _, _, _ ->

                if (text == null) return@doOnTextChanged
                b.imageAddressCancel.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                updateSubmitButton(this@ReplaceFilterDialogFragment)
            }

            // Watchers are attached before this fill, so setText on the address runs its watcher
            // and re-checks the send button.
            val userInfoResult = userStoreLazy.value.userData.info

            userInfoResult?.let { info ->
                province = info.province ?: ""
                city = info.city?: ""
                district = info.district ?: ""
                adCode = info.adCode ?: ""
                // Parts are joined with single spaces even when empty: province "P", city null and
                // district "D" give "P  D", and three empty parts give two spaces, which
                // isNotEmpty still counts as filled.
                b.tvArea.text="$province $city $district"
                b.etAddress.setText(info.addressDetail)
           }

            b.imageClose.setOnClickListener { dismiss()}

            // Clearing a field fires its watcher, which hides this icon and disables sending.
            b.imageAddressCancel.setOnClickListener { b.etAddress.setText("") }
            b.imageMobileCancel.setOnClickListener { b.etMobile.setText("") }
            b.imageNameCancel.setOnClickListener { b.etName.setText("") }

            // Checks each field, asks for confirmation, then sends (SubmitAddressClick).
            b.textSendRequest.setOnClickListener(SubmitClickListener(this, 1))
            b.tvArea.setOnClickListener(ClickDispatcher(this, b))
        }

    }

    /**
     * message is a string resource id. If any dialog in loadingDialog is showing, the message is
     * dropped; a dialog that is held but not showing is replaced.
     */
    fun showErrorMessage(message: Int) {
        if (loadingDialog?.isShowing == true) return
        val ctx = context ?: return

        loadingDialog = SimpleDialog(ctx).apply {
            findViewById<TextView>(R.id.txt_message)?.text = getString(message)
            // OK closes the dialog and frees the shared field for the next one.
            SimpleDialog.setPositiveButtonDefault(this, onPositiveClick = {
                dismiss()
                loadingDialog = null
            })
        }
        loadingDialog?.show()
    }

    companion object{
        const val DEFAULT_VALUE = 0
        @JvmStatic
        fun updateSubmitButton(p: ReplaceFilterDialogFragment) {
            p.run {
                binding?.apply {
                    val canSubmit = etAddress.text.isNotEmpty() && etMobile.text.isNotEmpty() &&
                            etName.text.isNotEmpty() && tvArea.text.isNotEmpty()
                    textSendRequest.isEnabled = canSubmit
                }
            }
        }
    }
}
