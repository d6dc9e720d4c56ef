/*
 * Drives the login screen: it inflates the binding, wires WeChat and Alipay sign-in plus the field
 * and link listeners, and then either shows the privacy dialog or starts a version check, based on
 * the stored consent flag. Dependencies come from Koin. LoginManager receives this fragment and
 * reports back through onStateChanged and onLoginSucceeded, which hide loading and then show a
 * message, navigate, or open the lobby. wxApi, the WeChat receiver and binding are set up in
 * onCreateView and onViewCreated and released in onDestroyView, so view-bound work must happen
 * between those calls.
 */
package life.roehl.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import api.APIAuthClient
import app.di.AlipayHandler
import app.di.AutoLoginUpdateCoroutine as AppUpdateCoroutine
import app.di.BaseActivity
import app.di.ClickListenerAdapter
import app.di.LoginClickListener
import app.di.LogoutClickHandler
import app.di.PrivacyAgreeClickAction
import app.binding.BaseLoginBinding
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dialog.PrivacyPolicyDialog
import dialog.ToastHintDialog
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import life.roehl.home.api.data.AppVersion
import login.support.AuthStateHandler
import login.support.LoginDefinedError
import login.support.LoginError
import login.support.LoginInitial
import login.support.LoginManager
import login.support.NullState
import login.support.UnRegistered
import login.support.Verified
import login.support.appVersionCheck
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import app.support.KeyValueStorage
import app.support.SessionManager
import app.support.ViewUtils
import kotlin.LazyThreadSafetyMode

class LoginFragment : Fragment(), KoinComponent, AuthStateHandler {

    /**
     * Exposed as a Lazy so callers resolve APIAuthClient from Koin only when they first read
     * value. NONE mode takes no lock, so the first access must come from a single thread; the same
     * holds for the two delegates below.
     */
    val authService: Lazy<APIAuthClient> = lazy(LazyThreadSafetyMode.NONE) { get<APIAuthClient>() }

    private val _viewModel: SessionManager by lazy(LazyThreadSafetyMode.NONE) { get<SessionManager>() }

    private val _configStore: KeyValueStorage by lazy(LazyThreadSafetyMode.NONE) { get<KeyValueStorage>() }

    var binding: BaseLoginBinding? = null
    var openEntranceJob: Job? = null
    var syncJob: Job? = null

    lateinit var wxApi: IWXAPI

    val handler = AlipayHandler(this)

    var appVersion: AppVersion? = null

    /**
     * Read once, when the fragment is constructed, which also forces _configStore to resolve from
     * Koin at that point. Later writes to storage reach onResume and onViewCreated only if this
     * field is reassigned.
     */
    var privacyAccepted = _configStore.getBoolean("PRIVACY_POLICY_CONCENT")

    val tapCount = AtomicInteger()

    private var _loadingDialog: ToastHintDialog? = null

    /**
     * Kept so onDestroyView can unregister the same receiver instance that onViewCreated
     * registered.
     */
    private var wxReceiver: BroadcastReceiver? = null

    /**
     * Resolved at construction with this fragment as the parameter, so LoginManager reports back
     * through onStateChanged and onLoginSucceeded.
     */
    val navigator: LoginManager = get { parametersOf(this) }

    companion object {
        internal const val DEFAULT_FLAG = 0

        /**
         * Lets code outside the class reach the private storage delegate.
         */
        fun configOf(fragment: LoginFragment): KeyValueStorage = fragment._configStore
    }

    override fun onCreateView(inflater: LayoutInflater, parentView: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BaseLoginBinding.inflate(inflater, parentView, false)

        binding.setAlipayClickListener { launchAlipay() }
        binding.setWechatClickListener {
            // If the WeChat app is not installed, no request is sent; a toast is shown instead,
            // and only while an activity is attached.
            if (wxApi.isWXAppInstalled) {
                val req = SendAuth.Req().apply {
                    scope = "snsapi_userinfo"
                    state = "login_wx"
                }

                wxApi.sendReq(req)
            } else {
                activity?.let { ViewUtils.showToast(it, getString(R.string.sign_error_auth_wechat_not_installed)) }
            }
        }

        // Stored for the listeners wired in onViewCreated and nulled in onDestroyView.
        this.binding = binding
        return binding.root
    }

    private fun launchAlipay() {
        // Runs in lifecycleScope, so the coroutine is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch { app.di.sendAlipayAuth(this@LoginFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _loadingDialog = null
        // The receiver was registered on the activity, so it is unregistered there too. Nulling it
        // prevents a second unregister on a later destroy.
        wxReceiver?.let { activity?.unregisterReceiver(it) }
        wxReceiver = null
        wxApi.unregisterApp()
        handler.removeCallbacksAndMessages(null)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideKeyboard(this)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the graph is reset, so each refresh request resets the
        // navigation graph only once.
        if (_viewModel.refreshing) {
            _viewModel.refreshing = false
            (activity as? HomeActivity)?.setupNavGraph(R.navigation.mobile_navigation)
        }

        // Update handling starts only after consent and once appVersion has been set. With a null
        // context, onResume returns without launching anything.
        if (!privacyAccepted) return
        appVersion?.let { va -> lifecycleScope.launch(block = AppUpdateCoroutine(this, va, context ?: return)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context ?: return
        // wxApi must be assigned here before any WeChat click or onDestroyView uses it. If context
        // is null, the method returns before this point.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            .also { "Registration Success: " + it.registerApp("YOUR_WECHAT_APP_ID") }

        // 将应用的appId注册到微信
        // WeChat is another app, so the receiver is exported (Android 14 requires the flag).
        activity?.let { a -> ContextCompat.registerReceiver(a, object : BroadcastReceiver() {
            // Each refresh broadcast from WeChat registers the app id again.
            override fun onReceive(context: Context, intent: Intent) {
                "Registration Success: " + wxApi.registerApp("YOUR_WECHAT_APP_ID")
            }
        }.also { wxReceiver = it }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), ContextCompat.RECEIVER_EXPORTED) }

        // Each cancel icon is visible only while its field holds text. For example, typing one
        // digit shows phoneCancelImage, and deleting it hides the icon again.
        binding?.phoneEdit?.let { e -> ViewUtils.afterTextChanged(e) { s: String -> binding?.phoneCancelImage?.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE } }
        // Each view gets a LoginClickListener with its own integer code; the code is the only
        // thing that differs between these listeners.
        binding?.phoneCancelImage?.setOnClickListener(LoginClickListener(this, 0))
        binding?.passwordEdit?.let { e -> ViewUtils.afterTextChanged(e) { s: String -> binding?.passwordCancelImage?.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE } }
        binding?.passwordCancelImage?.setOnClickListener(LoginClickListener(this, 1))
        binding?.apply {
            forgetPasswordText.setOnClickListener(LoginClickListener(this@LoginFragment, 7))
            signUpText.setOnClickListener(LoginClickListener(this@LoginFragment, 6))
            cardContainer.setOnClickListener(LoginClickListener(this@LoginFragment, 4))
            signInText.setOnClickListener(LoginClickListener(this@LoginFragment, 5))
        }
        binding?.logoImage?.setOnClickListener(LoginClickListener(this, 2))

        context?.let { c ->
            // 初始化隐私政策弹窗
            if (!privacyAccepted) {
                // Without consent, the dialog is shown and no version check starts. Agreeing is
                // handled by PrivacyAgreeClickAction with code 3, and declining by
                // LogoutClickHandler with code 4.
                PrivacyPolicyDialog(c).apply {
                    val actionListener = PrivacyAgreeClickAction(this@LoginFragment, c, this)

                    findViewById<View>(R.id.txt_positive).setOnClickListener(ClickListenerAdapter(actionListener, 3))
                    findViewById<View>(R.id.txt_negative).setOnClickListener(ClickListenerAdapter(LogoutClickHandler(this@LoginFragment), 4))
                    show()
                }
            } else {
                // Reached only once consent is stored, matching the gate in onResume.
                lifecycleScope.launch { appVersionCheck(this@LoginFragment, c) }
            }
        }
    }

    val viewModel: SessionManager get() = _viewModel

    override fun onStateChanged(state: LoginError) {
        // Loading and keyboard are hidden for every state before it is handled.
        ViewUtils.hideLoading(this)
        ViewUtils.hideKeyboard(this)
        // Branches are tested in order, so a state that matches more than one type takes the
        // first. For LoginDefinedError, only 234, 235 and 282 get their own text; for example,
        // code 500 shows the network error string.
        if (state is LoginDefinedError) {
            showDialog(getString(when (state.errorCode) {
                234 -> R.string.sign_mobile_third_party_bound_alert
                235 -> R.string.sign_mobile_not_exist_alert
                282 -> R.string.login_mobile_password_error_alert
                else -> R.string.network_error
            }))
        } else if (state is LoginInitial) {
            viewModel.clear()
        } else if (state is UnRegistered) {
            // The token is passed under the key "verifyToken" for the verification destination to
            // read.
            ViewUtils.navigate(NavHostFragment.findNavController(this), R.id.verification, Bundle().apply { putString("verifyToken", state.verifyToken) })
        } else if (state is Verified) {
            activity?.let { ViewUtils.showToast(it, getString(R.string.sign_error_auth_wechat)) }
        } else if (state is NullState) {
            activity?.let { ViewUtils.showToast(it, getString(R.string.sign_error_auth_alipay)) }
        } else {
            (activity as? BaseActivity)?.showNetworkErrorDialog()
        }
    }

    override fun onLoginSucceeded() {
        // Inclusive popUpTo on lobby removes any lobby entry already on the back stack and
        // everything above it, so only one lobby instance remains.
        NavHostFragment.findNavController(this).navigate(
            R.id.lobby,
            null,
            NavOptions.Builder()
                .setPopUpTo(R.id.lobby, true)
                .build()
        )
        ViewUtils.hideKeyboard(this)
        ViewUtils.hideLoading(this)
    }

    /**
     * Does nothing when the fragment is detached from an activity.
     */
    fun showDialog(message: String) {
        val activity = activity ?: return
        ViewUtils.hideKeyboard(this)

        // While a hint dialog is showing, a new message is dropped rather than queued.
        if (_loadingDialog?.isShowing == true) return
        _loadingDialog = ToastHintDialog(activity).apply { showMessage(message) }
    }
}
