/*
 * Drives a login screen: it inflates a binding, attaches text watchers and click listeners from
 * login.support to its views, and acts as the AuthStateHandler that its LoginManager reports back
 * to. On view creation it either shows a privacy dialog or, when the stored consent flag is set,
 * launches appVersionCheck. onResume launches autoLoginOrUpdateHint only when consent is set and
 * appVersion is non-null. Results come back through onStateChanged and onLoginSucceeded.
 * onStateChanged shows an error dialog, opens verification, clears the session or shows the
 * activity's network error dialog. onLoginSucceeded goes to the lobby.
 */
package life.roehl.home.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import login.support.AuthStateHandler
import login.support.ClearTextClickListener
import login.support.ErrorVisibilityUpdater
import login.support.FinishAffinityAction
import login.support.LoginClickListener
import login.support.LoginDefinedError
import login.support.LoginError
import login.support.LoginInitial
import login.support.LoginManager
import login.support.PrivacyAgreeAction
import login.support.TextVisibilityUpdater
import login.support.UnRegistered
import login.support.appVersionCheck
import login.support.autoLoginOrUpdateHint
import app.di.BaseActivity
import app.binding.FragmentGlobalLoginBinding
import dialog.PrivacyPolicyDialog
import dialog.ToastHintDialog
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import life.roehl.home.HomeActivity
import life.roehl.home.R
import life.roehl.home.api.data.AppVersion
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.support.KeyValueStorage
import app.support.SessionManager
import app.support.ViewUtils

/**
 * Login / Forgot / Sign Up
 *
 */
class GlobalLoginFragment : Fragment(), KoinComponent, AuthStateHandler {

    var openEntranceJob: Job? = null
    var resetTapsJob: Job? = null
    var binding: FragmentGlobalLoginBinding? = null
    private val preferences: KeyValueStorage by inject()
    val navigationViewModel: SessionManager by inject()
    /**
     * Read once at construction from the injected storage, which is declared above so its delegate
     * already exists. Later writes to storage are not seen here unless this field is assigned as
     * well.
     */
    var privacyPolicyAccepted: Boolean = preferences.getBoolean("PRIVACY_POLICY_CONCENT")
    val tapCount = AtomicInteger()
    /**
     * Resolved at construction with this fragment as its parameter, so the manager can report back
     * through onStateChanged and onLoginSucceeded.
     */
    val loginViewModel: LoginManager = get { parametersOf(this) }
    var appVersion: AppVersion? = null
    /**
     * Loading and keyboard are hidden first so that every outcome leaves the screen usable. Error
     * codes 234, 235 and 282 each pick their own alert string. Any other code of a
     * LoginDefinedError falls back to the network error string; for example, code 500 shows
     * R.string.network_error.
     */
    override fun onStateChanged(state: LoginError) {
        ViewUtils.hideLoading(this)
        ViewUtils.hideKeyboard(this)
        when (state) {
            is LoginDefinedError -> showErrorDialog(
                getString(
                    when (state.errorCode) {
                        234 -> {
                            R.string.sign_mobile_third_party_bound_alert
                        }
                        235 -> {
                            R.string.sign_mobile_not_exist_alert
                        }
                        282 -> {
                            R.string.login_mobile_password_error_alert
                        }
                        else -> {
                            R.string.network_error
                        }
                    }
                )
            )
            is UnRegistered -> findNavController().run {
                // The verify token is passed to the verification destination under the
                // "verifyToken" key.
                val bundle = Bundle().apply { putString("verifyToken", state.verifyToken) }
                ViewUtils.navigate(this, R.id.verification, bundle)
            }
            is LoginInitial -> {
                // This state shows nothing and only resets the session manager.
                navigationViewModel.clear()
            }
            else -> {
                (activity as? BaseActivity)?.showNetworkErrorDialog()
            }
        }
    }

    /**
     * Holds the last ToastHintDialog shown by showErrorDialog so that a later call can see whether
     * it is still on screen.
     */
    private var progressDialog: ToastHintDialog? = null
    /**
     * Returns silently when the fragment is detached. While the previous dialog is still showing,
     * a new message is dropped rather than stacked, so only the first of several quick errors
     * appears.
     */
    fun showErrorDialog(message: String) {
        val context = activity ?: return
        ViewUtils.hideKeyboard(this)
        progressDialog?.let { if (it.isShowing) return }
        ToastHintDialog(context).also { progressDialog = it }.showMessage(message)
    }

    /**
     * Popping up to and including any existing lobby entry before navigating there keeps repeated
     * logins from piling up lobby entries on the back stack.
     */
    override fun onLoginSucceeded() {
        findNavController().navigate(
            R.id.lobby, null, NavOptions.Builder()
                .setPopUpTo(R.id.lobby, true)
                .build()
        )
        ViewUtils.hideKeyboard(this)
        ViewUtils.hideLoading(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_global_login, container, false)
        // The binding is only non-null between onCreateView and onDestroyView; listeners reading
        // it after the view is gone get null.
        binding = FragmentGlobalLoginBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before the activity rebuilds its graph from mobile_navigation, so each
        // time the flag is set the graph is rebuilt once. After that, the method returns early
        // until consent, appVersion and context are all present.
        if (navigationViewModel.refreshing) {
            navigationViewModel.refreshing = false
            (activity as? HomeActivity)?.setupNavGraph(R.navigation.mobile_navigation)
        }
        if (!privacyPolicyAccepted) return
        val appVersion: AppVersion = appVersion ?: return
        val context: Context = context ?: return
        lifecycleScope.launch { autoLoginOrUpdateHint(this@GlobalLoginFragment, appVersion, context) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // The cancel images get ClearTextClickListener with index 1 beside the password field
            // and index 0 beside the phone field.
            ViewUtils.afterTextChanged(pwd, ErrorVisibilityUpdater(this))
            imagePasswordCancel.setOnClickListener(ClearTextClickListener(this, 1))

            ViewUtils.afterTextChanged(text_phone, TextVisibilityUpdater(this))
            image_cancel.setOnClickListener(ClearTextClickListener(this, 0))

            // the index selects the action each view triggers
            btn_visitor.setOnClickListener(LoginClickListener(this@GlobalLoginFragment, 1))
            text_country_code.setOnClickListener(LoginClickListener(this@GlobalLoginFragment, 0))
            text_forget.setOnClickListener(LoginClickListener(this@GlobalLoginFragment, 4))
            text_sign_in.setOnClickListener(LoginClickListener(this@GlobalLoginFragment, 2))
            text_sign_up.setOnClickListener(LoginClickListener(this@GlobalLoginFragment, 3))
            text_phone_label.setOnClickListener(LoginClickListener(this@GlobalLoginFragment, 5))
        }
        // Without a context nothing more starts. Otherwise the privacy dialog comes first, and the
        // version check is launched here only when consent is already stored.
        val context = context ?: return
        if (!privacyPolicyAccepted) {
            showPrivacyPolicyDialog(context)
        } else {
            lifecycleScope.launch { appVersionCheck(this@GlobalLoginFragment, context) }
        }
    }

    private fun showPrivacyPolicyDialog(context: Context) {
        // The positive button runs PrivacyAgreeAction with this fragment, the context and the
        // dialog itself; the negative button runs FinishAffinityAction. Both listeners are set
        // before show().
        PrivacyPolicyDialog(context).run {
            findViewById<View>(R.id.txt_positive).setOnClickListener(
                View.OnClickListener(PrivacyAgreeAction(this@GlobalLoginFragment, context, this))
            )
            findViewById<View>(R.id.txt_negative).setOnClickListener(
                View.OnClickListener(FinishAffinityAction(this@GlobalLoginFragment))
            )
            show()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0b00

        /**
         * Gives code outside the fragment access to its private injected storage.
         */
        fun getPreferences(fragment: GlobalLoginFragment): KeyValueStorage = fragment.preferences
    }
}
