/*
 * Drives the sign-up screen, from wiring its inputs to reporting the outcome. The layout binding
 * is created in onCreateView, filled with text watchers and click listeners in onViewCreated, and
 * released in onDestroyView. Those helpers receive the fragment or binding, and the view model's
 * three LiveData streams report back through SignUpResultObserver. Outcomes arrive through the
 * AuthStateHandler callbacks: failures become neutral toast dialogs, and success becomes a
 * positive toast followed by navigation to the lobby.
 */
package life.roehl.home.login

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import login.support.AuthStateHandler
import login.support.LogInViewModel
import login.support.LoginError
import login.support.LoginManager
import login.support.SignUpClearClickListener
import login.support.SignUpClickListener
import login.support.SignUpCodeWatcher
import login.support.SignUpDefinedError
import login.support.SignUpPasswordWatcher
import login.support.SignUpPhoneWatcher
import login.support.SignUpResultObserver
import login.support.LoginButtonClickListener
import login.support.SignUpNameWatcher
import login.support.SignUpEnableWatcher
import login.support.SignUpRefWatcher
import app.binding.SignUpBinding
import app.region.Region2 as Region
import app.support.hideKeyboard
import dialog.SimpleDialog
import dialog.ToastHintDialog
import dialog.ToastHintDialog.ToastStyle
import dialog.TwoStepsVerificationDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class SignUpFragment : Fragment(), KoinComponent, AuthStateHandler {
    /**
     * Non-null only between onCreateView and onDestroyView, so every access goes through a safe
     * call and becomes a no-op outside that window.
     */
    @JvmField var binding: SignUpBinding? = null
    /**
     * Read once when the fragment is constructed and used only to choose the country prefix label.
     */
    val appConfig = RoehlApplication.getInstance().region
    /**
     * Held here for outside access and dropped in onDestroyView together with the other view-bound
     * objects.
     */
    @JvmField var callback: TwoStepsVerificationDialog? = null
    /**
     * Holds the most recent toast dialog; showError checks it to avoid stacking a second toast
     * over a visible one.
     */
    var loadingDialog: ToastHintDialog? = null
    /**
     * Cancelled in onDestroyView so a running countdown cannot keep ticking after the views are
     * gone.
     */
    @JvmField var countDownTimer: CountDownTimer? = null

    /**
     * Resolved from Koin when the fragment is constructed, with the fragment itself passed as the
     * injection parameter.
     */
    val dependency: LoginManager = get { parametersOf(this) }

    val viewModel: LogInViewModel by viewModel()

    // Maps the server's sign-up error codes to messages
    fun getErrorMessageRes(errorCode: Int?): Int {
        // Any code not listed, including null, falls back to the generic message; for example, 240
        // yields network_error.
        return when (errorCode) {
            241 -> R.string.sign_error_verifycode_try_later
            235 -> R.string.sign_mobile_not_exist_alert
            242 -> R.string.sign_error_verifycode_not_request
            243 -> R.string.sign_error_verifycode_out_of_tries
            244 -> R.string.sign_error_verifycode_expired
            245 -> R.string.sign_error_verifycode_fail
            246 -> R.string.sign_error_reach_sms_quota_limit
            else -> R.string.network_error
        }
    }

    override fun onStateChanged(state: LoginError) {
        hideKeyboard()
        // Only SignUpDefinedError carries a code that can be mapped; every other LoginError gets
        // the generic network message.
        val status = if (state is SignUpDefinedError) {
            getErrorMessageRes(state.errorCode)
        } else {
            R.string.network_error
        }
        showError(getString(status), ToastStyle.Neutral)
    }

    override fun onLoginSucceeded() {
        showError(getString(R.string.sign_success_signup), ToastStyle.Positive)
        // Popping up to and including the lobby before navigating to it leaves a single lobby
        // destination and drops sign-up from the back stack.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.lobby, true)
            .build()
        findNavController().navigate(
            R.id.lobby,
            null,
            navOptions
        )
        hideKeyboard()
    }

    fun showAlert(tag: String, msg: String) {
        // Does nothing when the fragment is detached and has no context.
        context?.let {
            SimpleDialog(it).apply {
                showTitle(tag)
                findViewById<TextView>(R.id.txt_message).text = msg
                // The positive action pops this screen off the navigation stack before closing the
                // dialog.
                setPositiveButton(getString(R.string.sign_return_login_action)) {
                    findNavController().popBackStack()
                    dismiss()
                }
                setNegativeButton(getString(R.string.label_cancel))
                show()
            }
        }
    }

    /**
     * Generates Java overloads so Java callers can rely on the default message and style.
     */
    @JvmOverloads
    fun showError(msg: String = getString(R.string.network_error), style: ToastStyle = ToastStyle.Neutral) {
        activity?.let {
            hideKeyboard()
            // The first visible toast wins, so a message arriving while one is showing is
            // discarded rather than queued.
            if (loadingDialog?.isShowing == true) {
                return
            }
            loadingDialog = ToastHintDialog(it, style).apply {
                showMessage(msg)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered against viewLifecycleOwner, so the callback is removed automatically when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            },
        )
        binding = SignUpBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        loadingDialog = null
        callback = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.baseLayout.setOnClickListener(SignUpClickListener(this, 0))
            binding.toolbar.let {
                it.titleText.text = getString(R.string.sign_up_title)
                it.backImage.setOnClickListener(SignUpClickListener(this, 1))
            }
            binding.textCountryCode.text = getString(if (appConfig == Region.Taiwan) R.string.tw_tel_prefix else R.string.china_tel_prefix)
            binding.editPhone.addTextChangedListener(SignUpPhoneWatcher(binding, this))
            binding.imagePhoneCancel.setOnClickListener(SignUpClearClickListener(binding, 0))
            binding.imagePasswordCancel.setOnClickListener(SignUpClearClickListener(binding, 1))
            binding.imageRefCancel.setOnClickListener(SignUpClearClickListener(binding, 2))
            binding.imageCodeCancel.setOnClickListener(SignUpClearClickListener(binding, 3))
            binding.editVerifyCode.addTextChangedListener(SignUpNameWatcher(this))
            binding.editName.addTextChangedListener(SignUpPasswordWatcher(binding, this))
            binding.imageNameCancel.setOnClickListener(SignUpClearClickListener(binding, 4))
            binding.editPwd.addTextChangedListener(SignUpCodeWatcher(binding, this))
            binding.editVerifyCode.addTextChangedListener(SignUpEnableWatcher(binding))
            binding.textRefCode.addTextChangedListener(SignUpRefWatcher(binding))
            binding.textTwoSteps.apply {
                // OR-ing in the flag adds an underline while keeping the paint flags already set.
                paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener(SignUpClickListener(this@SignUpFragment, 2))
            }
            binding.textGetCode.setOnClickListener(LoginButtonClickListener(this, binding, 1))
            binding.textSignUp.setOnClickListener(LoginButtonClickListener(this, binding, 0))
        }
        // All three observers are bound to the view lifecycle, so they stop receiving updates once
        // onDestroyView runs.
        viewModel.sendingState.observe(viewLifecycleOwner, SignUpResultObserver(this, 0))
        viewModel.verifyCodeSent.observe(viewLifecycleOwner, SignUpResultObserver(this, 1))
        viewModel.errorCode.observe(viewLifecycleOwner, SignUpResultObserver(this, 2))
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun SignUpFragment.updateSignUpButton() {
            val isPhoneEmpty = binding?.editPhone?.text.isNullOrEmpty()
            val isCodeEmpty = binding?.editVerifyCode?.text.isNullOrEmpty()
            val isNameEmpty = binding?.editName?.text.isNullOrEmpty()
            val isPasswordEmpty = binding?.editPwd?.text.isNullOrEmpty()
            binding?.textSignUp?.isEnabled = !isPhoneEmpty and !isCodeEmpty and !isNameEmpty and !isPasswordEmpty
        }
    }
}
