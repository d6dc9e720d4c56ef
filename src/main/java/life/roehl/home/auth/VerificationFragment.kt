/*
 * Runs the phone verification step of sign-up and hands a successful login on to the lobby screen.
 * onCreateView builds FragmentVerificationBinding by hand, looking up each required child view and
 * throwing with the resource name of the first one missing. onViewCreated then needs that binding.
 * It also needs a "verifyToken" argument, which it copies into the companion object; without it
 * the fragment navigates up at once. It then wires the inputs to listener and text-watcher objects
 * that receive the fragment or the binding. Login results come back through the AuthStateHandler
 * callbacks. onDestroyView stops the countdown timer, if one was started, and drops the binding.
 */
package life.roehl.home.auth

import toolbar.ToolbarBinding
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.verify.ClearInputClickListener
import app.verify.RefCodeWatcher
import app.verify.VerificationClickListener
import app.verify.VerificationClickListener2
import app.verify.VerifyCodeWatcher
import app.support.AnalyticsTracker
import app.support.ViewUtils
import life.roehl.home.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import dialog.TwoStepsVerificationDialog
import app.binding.FragmentVerificationBinding
import login.support.AuthStateHandler
import login.support.LoginError
import login.support.LoginManager
import login.support.SignUpDefinedError
import login.support.SignUpIdle
import login.support.SignUpLoading
import api.APIAuthClient

/**
 * The fragment itself is given to LoginManager as a Koin parameter, and its AuthStateHandler
 * overrides turn login outcomes into navigation, messages or a re-auth alert.
 */
class VerificationFragment : Fragment(), KoinComponent, AuthStateHandler {
    companion object {
        /**
         * Lives on the companion, so one value is shared by every instance and outlives the
         * fragment's view; onViewCreated overwrites it from each new fragment's arguments.
         */
        @JvmField var verifyToken: String? = null
        var savedState: String? = null

        @JvmStatic
        fun navigateBack(verificationFragment: VerificationFragment) {
            NavHostFragment.findNavController(verificationFragment).navigateUp()
        }
    }

    /**
     * Exposed as the Lazy object itself, so the client is resolved from Koin on the first .value
     * read, not at construction; NONE means that first read is not synchronized and should happen
     * on one thread.
     */
    val authRepository: Lazy<APIAuthClient> = lazy(LazyThreadSafetyMode.NONE) {
        get<APIAuthClient>()
    }

    // Assigned by the click listeners that start the code countdown
    lateinit var countDownTimer: CountDownTimer
    /**
     * Non-null only between the end of onCreateView and onDestroyView, so every later use goes
     * through ?. and becomes a no-op once the view is gone.
     */
    @JvmField var binding: FragmentVerificationBinding? = null
    /**
     * Only cleared here, in onDestroyView, so the dialog object is not held past the view.
     */
    @JvmField var progressDialog: TwoStepsVerificationDialog? = null

    /**
     * Unlike authRepository, this is resolved when the fragment object is constructed, so
     * Koin must already be started at that point.
     */
    val viewModel: LoginManager = get { parametersOf(this) }

    override fun onLoginSucceeded() {
        // popUpTo lobby with inclusive=true removes any existing lobby entry and everything above
        // it before navigating, leaving a single lobby on the back stack.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.lobby, true).build()
        NavHostFragment.findNavController(this).navigate(R.id.lobby, null, navOptions)
        ViewUtils.hideLoading(this)
    }

    override fun onStateChanged(state: LoginError) {
        // Only SignUpDefinedError is mapped by code; other states get a fixed message or the
        // re-auth flow.
        when (state) {
            is SignUpDefinedError -> showErrorMessage(
                getString(
                    when (state.errorCode) {
                        // For example, errorCode 244 shows sign_error_verifycode_expired, while
                        // any code outside 242..245 falls back to network_error.
                        242 -> R.string.sign_error_verifycode_not_request
                        243 -> R.string.sign_error_verifycode_out_of_tries
                        244 -> R.string.sign_error_verifycode_expired
                        245 -> R.string.sign_error_verifycode_fail
                        else -> R.string.network_error
                    }
                )
            )

            is SignUpIdle -> {
                // SignUpIdle is handled as a lost authorization: the user is alerted and sent back
                // instead of seeing a message.
                handleUnauthorized()
            }

            is SignUpLoading -> showErrorMessage(getString(R.string.sign_error_signup))

            else -> showErrorMessage(getString(R.string.network_error))
        }
    }

    fun showErrorMessage(message: String) {
        // Loading is hidden first so the message is never covered. The message itself is skipped
        // when the fragment has no activity.
        ViewUtils.hideLoading(this)
        activity?.let {
            ViewUtils.showMessage(it, message)
        }
    }

    fun handleUnauthorized() {
        ViewUtils.hideLoading(this)
        // Nothing happens unless the fragment is attached. The alert needs the activity too, and
        // dismissing it goes back one destination.
        context?.let {
            activity?.let { activity ->
                ViewUtils.showAlert(
                    activity, getString(R.string.sign_error_auth_again)
                ) { _ ->
                    navigateBack(this)
                }
            }
            // Logged whenever a context exists, even if no activity is available for the alert.
            AnalyticsTracker.logEvent(
                it, "unauthorized", "auth_token", "verify_token"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Callback to handle back button and navigation back
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack(this@VerificationFragment)
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view and is not added
        // twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        val view = inflater.inflate(R.layout.fragment_verification, container, false)
        // The layout's root must be a ConstraintLayout; any other root type makes this cast throw.
        val root = view as ConstraintLayout
        // Holds the ID of the lookup that failed so the exception below can name it; it starts at
        // btn_sign_up because that is the first view checked.
        var id = R.id.btn_sign_up

        // Each required view is looked up in turn and the first null decides the error; e.g. if
        // txt_tel is missing, id becomes txt_tel and the message names that resource.
        val btnSignUp = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnSignUp != null) {
            val btnTwoSteps = ViewBindings.findChildViewById<TextView>(view, R.id.btn_two_steps)
            if (btnTwoSteps != null) {
                val btnVerifyCode = ViewBindings.findChildViewById<TextView>(view, R.id.btn_verify_code)
                if (btnVerifyCode != null) {
                    val countryCode = ViewBindings.findChildViewById<TextView>(view, R.id.country_code)
                    if (countryCode != null) {
                        val countryCodeDivider = ViewBindings.findChildViewById<View>(view, R.id.country_code_divider)
                        if (countryCodeDivider != null) {
                            val divider1 = ViewBindings.findChildViewById<View>(view, R.id.divider_1)
                            if (divider1 != null) {
                                val divider2 = ViewBindings.findChildViewById<View>(view, R.id.divider_2)
                                if (divider2 != null) {
                                    val divider3 = ViewBindings.findChildViewById<View>(view, R.id.divider_3)
                                    if (divider3 != null) {
                                        val imageCodeCancel = ViewBindings.findChildViewById<ImageView>(view, R.id.image_code_cancel)
                                        if (imageCodeCancel != null) {
                                            val imageRefCancel = ViewBindings.findChildViewById<ImageView>(view, R.id.image_ref_cancel)
                                            if (imageRefCancel != null) {
                                                val imgCancel = ViewBindings.findChildViewById<ImageView>(view, R.id.img_cancel)
                                                if (imgCancel != null) {
                                                    val lblHint = ViewBindings.findChildViewById<TextView>(view, R.id.lbl_hint)
                                                    if (lblHint != null) {
                                                        val textCodeLabel = ViewBindings.findChildViewById<TextView>(view, R.id.text_code_label)
                                                        if (textCodeLabel != null) {
                                                            val textRefCodeLabel =
                                                                ViewBindings.findChildViewById<TextView>(view, R.id.text_ref_code_label)
                                                            if (textRefCodeLabel != null) {
                                                                val toolbar =
                                                                    ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                                                                if (toolbar != null) {
                                                                    // The toolbar is an included layout, so it is
                                                                    // wrapped in its own binding and passed into the
                                                                    // fragment binding as one field.
                                                                    val toolbarBinding = ToolbarBinding.bind(
                                                                        toolbar
                                                                    )
                                                                    val txtRefCode =
                                                                        ViewBindings.findChildViewById<EditText>(view, R.id.txt_ref_code)
                                                                    if (txtRefCode != null) {
                                                                        val txtTel =
                                                                            ViewBindings.findChildViewById<EditText>(view, R.id.txt_tel)
                                                                        if (txtTel != null) {
                                                                            val txtVerifyCode =
                                                                                ViewBindings.findChildViewById<EditText>(view, R.id.txt_verify_code)
                                                                            if (txtVerifyCode != null) {
                                                                                // The root is passed twice because the binding takes
                                                                                // it both as its root view and as the
                                                                                // constraintLayout field that gets a click listener
                                                                                // in onViewCreated.
                                                                                this.binding =
                                                                                    FragmentVerificationBinding(
                                                                                        root,
                                                                                        root,
                                                                                        btnSignUp,
                                                                                        btnTwoSteps,
                                                                                        btnVerifyCode,
                                                                                        countryCode,
                                                                                        countryCodeDivider,
                                                                                        divider1,
                                                                                        divider2,
                                                                                        divider3,
                                                                                        imageCodeCancel,
                                                                                        imageRefCancel,
                                                                                        imgCancel,
                                                                                        lblHint,
                                                                                        textCodeLabel,
                                                                                        textRefCodeLabel,
                                                                                        toolbarBinding,
                                                                                        txtRefCode,
                                                                                        txtTel,
                                                                                        txtVerifyCode
                                                                                    )
                                                                                // Returning here is the only way out of onCreateView
                                                                                // without an exception, so a non-null binding is
                                                                                // guaranteed when onViewCreated runs.
                                                                                return root
                                                                            } else {
                                                                                id = R.id.txt_verify_code
                                                                            }
                                                                        } else {
                                                                            id = R.id.txt_tel
                                                                        }
                                                                    } else {
                                                                        id = R.id.txt_ref_code
                                                                    }
                                                                } else {
                                                                    id = R.id.toolbar
                                                                }
                                                            } else {
                                                                id = R.id.text_ref_code_label
                                                            }
                                                        } else {
                                                            id = R.id.text_code_label
                                                        }
                                                    } else {
                                                        id = R.id.lbl_hint
                                                    }
                                                } else {
                                                    id = R.id.img_cancel
                                                }
                                            } else {
                                                id = R.id.image_ref_cancel
                                            }
                                        } else {
                                            id = R.id.image_code_cancel
                                        }
                                    } else {
                                        id = R.id.divider_3
                                    }
                                } else {
                                    id = R.id.divider_2
                                }
                            } else {
                                id = R.id.divider_1
                            }
                        } else {
                            id = R.id.country_code_divider
                        }
                    } else {
                        id = R.id.country_code
                    }
                } else {
                    id = R.id.btn_verify_code
                }
            } else {
                id = R.id.btn_two_steps
            }
        }

        // Reached only when some lookup returned null; getResourceName turns the stored ID into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any loading indicator is hidden when the view goes, so it does not stay on screen after
        // leaving.
        ViewUtils.hideLoading(this)
        progressDialog = null
        // countDownTimer is lateinit and may never have been assigned, so the check avoids an
        // UninitializedPropertyAccessException; cancelling stops ticks from touching a destroyed
        // view.
        if (this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        // Cleared last, so the binding is still set while the steps above run.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The token is required: without it the screen cannot proceed, so it leaves at once,
        // before any listener is attached.
        val token = arguments?.getString("verifyToken")
        if (token == null) {
            NavHostFragment.findNavController(this).navigateUp()
            return
        }
        verifyToken = token


        // Inside run, this is the binding, so the listeners below that take this receive the
        // binding, while the fragment is passed as this@VerificationFragment.
        binding?.run {
            constraintLayout.setOnClickListener(VerificationClickListener(this@VerificationFragment, 0))

            this.toolbar.run {
                titleText.text = getString(R.string.sign_action_signup)
                backImage.setOnClickListener(VerificationClickListener(this@VerificationFragment, 1))
            }

            // The three cancel icons share one listener class, each built with the binding and a
            // distinct index.
            imgCancel.setOnClickListener(ClearInputClickListener(this, 0))

            imageCodeCancel.setOnClickListener(ClearInputClickListener(this, 1))

            imageRefCancel.setOnClickListener(ClearInputClickListener(this, 2))

            txtVerifyCode.addTextChangedListener(VerifyCodeWatcher(this))

            txtRefCode.addTextChangedListener(RefCodeWatcher(this))

            btnTwoSteps.apply {
                // OR-ing the flag adds the underline while keeping the paint flags already set.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                this.setOnClickListener(VerificationClickListener(this@VerificationFragment, 2))
            }

            // Both buttons get the same listener class with the fragment, the binding and a
            // distinct index.
            btnVerifyCode.setOnClickListener(VerificationClickListener2(this@VerificationFragment, this, 0))

            btnSignUp.setOnClickListener(VerificationClickListener2(this@VerificationFragment, this, 1))
        }

        binding?.txtTel?.let {
            // Recomputed on every text change; e.g. typing one digit shows imgCancel, and clearing
            // the field hides it with GONE so it takes no space.
            ViewUtils.observeText(it) { cs ->
                binding?.imgCancel?.apply {
                    visibility = if (cs.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }

    }

}
