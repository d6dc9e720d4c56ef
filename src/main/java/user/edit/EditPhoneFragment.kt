/*
 * Edits the user's phone number through a form with a phone field, a code field and a complete
 * button in the toolbar. onCreateView looks up each required child view and packs them into a
 * ScanPanelBinding, and fails with the missing view's resource name if one is absent.
 * onViewCreated wires clicks, clear buttons and text watchers to that binding, and observes the
 * view model's loading, error, success and refresh data. Both watchers call updateSubmitState,
 * which enables the complete button only when the view model's lastUserId and both fields are
 * non-empty. binding and timer live only as long as the view and are released in onDestroyView.
 */
package user.edit

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import account.EditUserViewModel
import app.binding.ScanPanelBinding
import app.support.ViewUtils
import androidx.viewbinding.ViewBindings
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import dialog.SimpleDialog
import toolbar.ToolbarBinding

class EditPhoneFragment : Fragment(), KoinComponent {

    /**
     * Taken from the activity's scope through Koin, so it is shared with the activity. NONE skips
     * locking, since every shown caller runs on the main thread.
     */
    val viewModel: EditUserViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<EditUserViewModel>()
    }
    private val appComponent = RoehlApplication.getInstance().region
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    var binding: ScanPanelBinding? = null
    /**
     * Cancelled in onDestroyView together with the release of the binding.
     */
    var timer: CountDownTimer? = null

    private class PhoneInputWatcher(
        private val binding: ScanPanelBinding,
        private val fragment: EditPhoneFragment
    ) : TextWatcher {

        /**
         * Clears lastUserId on any phone edit, so the complete button stays disabled until
         * lastUserId is set again, even when both fields are filled. The previewImage view shows
         * only while the field has text.
         */
        override fun afterTextChanged(editable: Editable?) {
            binding.previewImage.visibility = if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
            fragment.viewModel.lastUserId = null
            fragment.updateSubmitState()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    private class CodeInputWatcher(
        private val binding: ScanPanelBinding,
        private val fragment: EditPhoneFragment
    ) : TextWatcher {
        /**
         * Shows scanButtonImage only while the code has text, then recomputes the button state.
         */
        override fun afterTextChanged(editable: Editable?) {
            (binding.scanButtonImage as View).visibility = if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
            fragment.updateSubmitState()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    companion object {
        private const val ZERO = 0
        /**
         * Returns early when there is no binding or footer, and the null-safe casts treat a
         * missing field as empty text. For example, lastUserId "42" with both fields filled
         * enables the button, while clearing either field or lastUserId disables it.
         */
        private fun EditPhoneFragment.updateSubmitState() {
            val button = (binding?.footerBinding as? ToolbarBinding)?.completeText ?: return
            val mobile = (binding?.animationView as? EditText)?.text
            val code = (binding?.contentLayout as? EditText)?.text
            button.isEnabled = viewModel.lastUserId.isNullOrEmpty().not() && mobile.isNullOrEmpty()
                .not() && code.isNullOrEmpty().not()
        }
    }

    fun showMessage(text: String) {
        // Does nothing when the fragment is not attached to a context.
        context?.let {
            val dialog = SimpleDialog(it)
            dialog.findViewById<TextView>(R.id.txt_message).text = text
            SimpleDialog.setPositiveButtonDefault(dialog)
            dialog.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_edit_phone, container, false)
        // Binds each child view in turn; the id of the first missing one is reported
        var missingId = R.id.divider_1
        // The inline run lets each failed lookup leave with return@run, while return root returns
        // from onCreateView itself. missingId is moved forward before every lookup, so it always
        // names the view that failed.
        run {
            val divider1: View = ViewBindings.findChildViewById(view, R.id.divider_1) ?: return@run
            missingId = R.id.divider_2
            val divider2: View = ViewBindings.findChildViewById(view, R.id.divider_2) ?: return@run
            missingId = R.id.edit_phone
            val editPhone: EditText = ViewBindings.findChildViewById(view, R.id.edit_phone) ?: return@run
            missingId = R.id.edit_verify_code
            val editVerifyCode: EditText = ViewBindings.findChildViewById(view, R.id.edit_verify_code) ?: return@run
            missingId = R.id.image_cancel
            val imageCancel: ImageView = ViewBindings.findChildViewById(view, R.id.image_cancel) ?: return@run
            missingId = R.id.image_code_cancel
            val imageCodeCancel: ImageView = ViewBindings.findChildViewById(view, R.id.image_code_cancel) ?: return@run
            missingId = R.id.text_code_label
            val textCodeLabel: TextView = ViewBindings.findChildViewById(view, R.id.text_code_label) ?: return@run
            missingId = R.id.text_country_code
            val textCountryCode: TextView = ViewBindings.findChildViewById(view, R.id.text_country_code) ?: return@run
            missingId = R.id.text_country_code_divider
            val textCountryCodeDivider: View = ViewBindings.findChildViewById(view, R.id.text_country_code_divider) ?: return@run
            missingId = R.id.text_get_code
            val textGetCode: TextView = ViewBindings.findChildViewById(view, R.id.text_get_code) ?: return@run
            missingId = R.id.text_phone_label
            val textPhoneLabel: TextView = ViewBindings.findChildViewById(view, R.id.text_phone_label) ?: return@run
            missingId = R.id.toolbar
            val toolbarView: View = ViewBindings.findChildViewById(view, R.id.toolbar) ?: return@run
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            binding = ScanPanelBinding(
                root, divider1, divider2, editPhone, editVerifyCode, imageCancel, imageCodeCancel,
                textCodeLabel, textCountryCode, textCountryCodeDivider, textGetCode, textPhoneLabel, toolbarBinding
            )
            return root
        }
        // Reached only when a lookup returned null. For example, with edit_phone absent, missingId
        // is still R.id.edit_phone, and its resource name appears in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer before the views it could update are released.
        timer?.cancel()
        // After this, updateSubmitState finds no binding and returns early.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {

            (it.footerBinding as ToolbarBinding).let {
                it.titleText.text = getString(R.string.user_mobile_edit_title)
                it.backImage.setOnClickListener(ButtonClickListener(this, 0))
                it.completeText.apply {
                    visibility = View.VISIBLE
                    // Starts disabled, and only updateSubmitState enables it.
                    isEnabled = false
                    text = getString(R.string.label_complete)
                    setOnClickListener(ButtonClickListener(this@EditPhoneFragment, 1))
                }
            }
            // The codes passed here (0 and 1 to ClearFieldClickListener, 0, 1 and 2 to
            // ButtonClickListener) differ for each control that shares one listener class.
            it.previewImage.setOnClickListener(ClearFieldClickListener(it, 0))
            (it.scanButtonImage as ImageView).setOnClickListener(ClearFieldClickListener(it, 1))
            (it.animationView as EditText).addTextChangedListener(PhoneInputWatcher(it, this))
            (it.contentLayout as EditText).addTextChangedListener(CodeInputWatcher(it, this))
            it.actionText.setOnClickListener(ButtonClickListener(this, 2))
        }

        // A null value counts as not loading, so the loading dialog is hidden.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) ViewUtils.showLoadingDialog(this) else ViewUtils.hideLoadingDialog(this)
        }

        // The errorCode and refreshFlag observers are both ScheduleEditDialog instances built from
        // this fragment, the view model and the codes 0 and 2, while updateSuccess uses a
        // constructor that takes the view model first. All three are tied to viewLifecycleOwner,
        // so they stop when the view is destroyed.
        viewModel.errorCode.observe(
            viewLifecycleOwner,
            ScheduleEditDialog(this, viewModel, 0)
        )
        viewModel.updateSuccess.observe(
            viewLifecycleOwner, ScheduleEditDialog(viewModel, this)
        )
        viewModel.refreshFlag.observe(
            viewLifecycleOwner, ScheduleEditDialog(this, viewModel, 2)
        )
    }
}
