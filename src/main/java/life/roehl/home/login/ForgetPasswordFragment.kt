/*
 * Password recovery screen. Text watchers and click listeners on the inputs call back into this
 * fragment, and five LiveData streams of LogInViewModel are observed through
 * ForgetPasswordObserver, each tagged with its own index. updateSubmitButton enables the action
 * button for either the phone-and-code stage or the two-password stage, and showDialog shows at
 * most one toast-style dialog at a time. binding, countDownTimer and progressDialog follow the
 * view lifecycle and are cleared in onDestroyView.
 */
package life.roehl.home.login

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import login.support.ClearFieldClickListener
import login.support.ForgetPasswordClearWatcher
import login.support.ForgetPasswordClickListener
import login.support.ForgetPasswordClickListener2
import login.support.ForgetPasswordCodeWatcher
import login.support.ForgetPasswordEmailWatcher
import login.support.ForgetPasswordObserver
import login.support.ForgetPasswordPasswordWatcher
import login.support.LogInViewModel
import app.support.ViewUtils
import dialog.ToastHintDialog
import dialog.ToastHintDialog.ToastStyle
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import app.binding.ForgetPasswordBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import app.region.Region2 as Region

class ForgetPasswordFragment : Fragment(), KoinComponent {
    val viewModel: LogInViewModel by viewModel()
    /**
     * Read once, at construction, from the application singleton; it decides the country prefix
     * shown beside the phone field.
     */
    val region = RoehlApplication.getInstance().region
    @JvmField var countDownTimer: CountDownTimer? = null
    var progressDialog: ToastHintDialog? = null
    @JvmField var binding: ForgetPasswordBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed; back navigates up the nav graph instead of finishing the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
        return ForgetPasswordBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Cancelling here stops the timer's ticks from reaching a view that is gone; the dialog
        // reference is dropped with the view.
        countDownTimer?.cancel()
        progressDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            baseLayout.setOnClickListener(ForgetPasswordClickListener(this@ForgetPasswordFragment, 0))
            toolbar.titleText.text = getString(R.string.password_recover_title)
            toolbar.backImage.setOnClickListener(ForgetPasswordClickListener(this@ForgetPasswordFragment, 1))
            // Taiwan gets the Taiwan prefix; every other region falls back to the China prefix.
            textCountryCode.text = getString(if (region == Region.Taiwan) R.string.tw_tel_prefix  else R.string.china_tel_prefix)
            editPhone.addTextChangedListener(ForgetPasswordClearWatcher(this, this@ForgetPasswordFragment))
            imagePhoneCancel.setOnClickListener(
                ClearFieldClickListener(
                    this,
                    0
                )
            )
            imageCodeCancel.setOnClickListener(ClearFieldClickListener(this, 1))
            imagePasswordCancel.setOnClickListener(ClearFieldClickListener(this, 2))
            imagePwd2Cancel.setOnClickListener(ClearFieldClickListener(this, 3))
            editVerifyCode.addTextChangedListener(ForgetPasswordEmailWatcher(this, this@ForgetPasswordFragment))
            editPwd.addTextChangedListener(ForgetPasswordCodeWatcher(this, this@ForgetPasswordFragment))
            editPwd2.addTextChangedListener(ForgetPasswordPasswordWatcher(this, this@ForgetPasswordFragment))
            // Both buttons use the same listener class and differ only by the leading index: 1 for
            // fetching the code and 0 for the action button.
            textGetCode.setOnClickListener(ForgetPasswordClickListener2(1, this@ForgetPasswordFragment, this))
            textAction.setOnClickListener(ForgetPasswordClickListener2(0, this@ForgetPasswordFragment, this))
        }
        viewModel.apply {
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
            // and are added once more if the view is recreated, without piling up.
            sendingState.observe(viewLifecycleOwner, ForgetPasswordObserver(this@ForgetPasswordFragment, 0))
            verifyCodeSent.observe(viewLifecycleOwner, ForgetPasswordObserver(this@ForgetPasswordFragment, 1))
            resetState.observe(viewLifecycleOwner, ForgetPasswordObserver(this@ForgetPasswordFragment, 2))
            passwordChanged.observe(viewLifecycleOwner, ForgetPasswordObserver(this@ForgetPasswordFragment, 3))
            errorCode.observe(viewLifecycleOwner, ForgetPasswordObserver(this@ForgetPasswordFragment, 4))
        }
    }

    // Phone and code are required first; once a token is held, both passwords are
    fun updateSubmitButton() {
        binding?.apply {
            // The stage is chosen by viewModel.phone, not by the fields. For example, with phone
            // unset, entering a phone number but no code keeps the button disabled; once phone is
            // set, only the two password fields count.
            if (viewModel.phone.isNullOrEmpty()) {
                textAction.isEnabled = !(editPhone.text.isNullOrEmpty() || editVerifyCode.text.isNullOrEmpty())
            } else {
                textAction.isEnabled = !(editPwd.text.isNullOrEmpty() || editPwd2.text.isNullOrEmpty())
            }
        }
    }

    @JvmOverloads
    fun showDialog(
        message: String = getString(R.string.network_error),
        style: ToastStyle = ToastStyle.Neutral
    ) {
        // Skips when detached, since requireActivity would throw; if a dialog is already showing,
        // the new message is dropped rather than stacked on top.
        activity ?: return
        ViewUtils.hideSoftInput(this)
        if (progressDialog?.isShowing == true) return
        progressDialog = ToastHintDialog(requireActivity(), style).apply { showMessage(message) }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
