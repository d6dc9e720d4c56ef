/*
 * Hosts the main screen: it wires the bottom navigation bar to the NavHostFragment's controller
 * and installs a nav graph whose start destination is one of two login screens, chosen by region.
 * Incoming intents go through deep-link handling and a WeChat login-response handler, which looks
 * for the login fragment among the nav host's child fragments. Device and other screens are
 * started for a result, and onActivityResult uses the request code to refresh or switch the lobby
 * fragment or the account fragment. Device launch parameters kept in pendingDeviceParams let
 * onResume reopen the device screen while they remain set. currentDestination is read by
 * onBackPressed to choose the back behaviour for each screen.
 */
package life.roehl.home

import a2.ToolbarBinding
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.Serializable
import app.di.BaseActivity
import app.di.NavigationListener as HomeDestinationListener
import app.di.NavigationPendingState
import app.di.PhoneStatusObserver
import app.support.KeyValueStorage
import app.support.SessionManager
import app.support.ViewUtils
import kotlinx.coroutines.launch
import life.roehl.home.account.AccountFragment
import life.roehl.home.api.data.device.DevicePolicy
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.lobby.LobbyFragment
import life.roehl.home.m001.M001Activity
import widget.DisconnectionView
import support.ChatHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import app.notify.NotificationViewModel
import app.lobby.tasks.LobbyViewModel
import dispatch.DispatchHolder

class HomeActivity : BaseActivity() {

    // Simple name of the current destination fragment, used by onBackPressed
    var currentDestination: String? = null

    /**
     * Assigned in onCreate before any other use, so reading it earlier throws.
     */
    lateinit var binding: ToolbarBinding
    /**
     * Null until setupBottomNavigation runs, and while null, handleDeepLink and
     * navigateToLoginScreen do nothing.
     */
    var navHostFragment: NavHostFragment? = null
    val preferences: KeyValueStorage by inject()
    val sessionManager: SessionManager by inject()
    val notificationViewModel: NotificationViewModel by viewModel()
    private val lobbyViewModel: LobbyViewModel by viewModel()
    val navigationState: NavigationPendingState by inject()

    /**
     * Created on the first showDisconnectionView call and reused after that.
     */
    private var disconnectionMiniView: DisconnectionView? = null
    /**
     * Read from the launch intent in onCreate, then cleared by onResume once the message has been
     * shown.
     */
    private var tokenInvalid = false
    /**
     * Filled by openDeviceActivity and cleared only when request code 1 returns RESULT_OK with an
     * org_id.
     */
    private var pendingDeviceParams: MutableMap<String, String?> = mutableMapOf()

    /**
     * A single listener instance lets setupNavGraph remove it before adding it again, so it is
     * never registered twice.
     */
    private val destinationListener: NavController.OnDestinationChangedListener = HomeDestinationListener(this)

    override fun showDisconnectionView() {
        if (disconnectionMiniView == null) {
            disconnectionMiniView = DisconnectionView(this).apply {
                marginTop = resources.getDimensionPixelSize(R.dimen.disconnection_margin_top)
                marginHorizontal =
                    resources.getDimensionPixelSize(R.dimen.disconnection_margin_horizontal)
            }
        }
        // If the content view is not a ViewGroup, the safe cast passes null to show.
        disconnectionMiniView?.show(findViewById<View>(android.R.id.content) as? ViewGroup)
    }

    /**
     * Returns null when the view was never created.
     */
    override fun hideDisconnectionView(): Unit? =
        disconnectionMiniView?.hide(findViewById<View>(android.R.id.content) as? ViewGroup)

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setStatusBarColor(this, 0)

        // A missing extra or a null intent both give false.
        tokenInvalid = intent?.getBooleanExtra("refresh_token_invalid", false) ?: false

        // On recreation the nav setup runs from onRestoreInstanceState instead, which comes after
        // onCreate. So the login navigation and deep-link handling below find navHostFragment null
        // and do nothing.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }

        // Opened from a customer service notification
        if (intent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            ChatHelper.openServiceChat()
        }

        // Runs on every fresh creation, so the activity always lands on a login screen first.
        navigateToLoginScreen()

        // WeChat Login Response
        intent.getStringExtra("WECHAT_RESPONSE")?.let {
            handleWeChatResponse(it)
        }

        notificationViewModel.notifications.observe(this, PhoneStatusObserver(this))

        // During creation a matching link is only stored in navigationState.pendingDeepLink, not
        // opened.
        handleDeepLink(intent?.dataString, true)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchHolder(this))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // On a new intent the controller already exists, so a matching link is opened at once.
        handleDeepLink(intent?.dataString, false)
        intent?.getStringExtra("WECHAT_RESPONSE")?.let {
            handleWeChatResponse(it)
        }
    }

    override fun getTheme(): Resources.Theme {
        // Force-applies the translucent style over the base theme on every call, replacing
        // attributes it also defines.
        return super.getTheme().also {
            it.applyStyle(R.style.AppTheme_Translucent, true)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigation()
    }

    /**
     * Account goes back to the lobby tab and the visitor lobby goes back to login. The lobby
     * closes this activity and every activity below it in the task, and any other screen uses the
     * default behaviour.
     */
    override fun onBackPressed() {
        when (currentDestination) {
            "AccountFragment" -> {
                navHostFragment?.navController?.navigate(R.id.lobby, null, null)
                return
            }
            "VisitorLobbyFragment" -> {
                navigateToLoginScreen()
                return
            }
            "LobbyFragment" -> {
                finishAffinity()
                return
            }
            else -> super.onBackPressed()
        }
    }

    fun handleDeepLink(deepLink: String?, isOnCreate:Boolean) {
        val navController = navHostFragment?.navController ?: return

        // The scheme only has to appear somewhere in the string, not necessarily as its prefix.
        if(!deepLink.isNullOrEmpty() && deepLink.contains(navigationState.DEEP_LINK_SCHEME)){
            if(isOnCreate) {
                navigationState.pendingDeepLink = deepLink
            }else{
                navigationState.openDeepLink(this, navController, deepLink)
            }
        }
    }

    fun handleWeChatResponse(wechatResponse: String) {
        // Assumes the NavHostFragment is the last top-level fragment. Otherwise the cast gives
        // null and the response is dropped.
        val navHostFragment = supportFragmentManager.fragments
            .lastOrNull() as? NavHostFragment
        // Any exception during the search is treated as "no login fragment".
        val loginFragment = try {
            navHostFragment?.childFragmentManager?.fragments?.find { it is LoginFragment } as? LoginFragment
        } catch (_: Exception) {
            null
        }
        if (loginFragment != null) {
            // "error" or an empty string shows an error message. Any other value is passed to
            // app.di.handleWeChatResponse in the login fragment's lifecycleScope, so that work is
            // cancelled if the fragment is destroyed.
            if (wechatResponse == "error" || wechatResponse.isEmpty()) {
                loginFragment.activity?.let {
                    ViewUtils.showMessage(
                        it,
                        loginFragment.getString(R.string.sign_error_auth_wechat)
                    )
                }
            } else if (wechatResponse.isNotEmpty()) {
                loginFragment.lifecycleScope.launch {
                    app.di.handleWeChatResponse(loginFragment, wechatResponse)
                }
            }
        }
    }

    fun navigateToLoginScreen() {
        // The same region check picks the start destination in setupNavGraph.
        val isGlobalRegion = RoehlApplication.getInstance().isGlobalRegion()
        val loginScreen = if (isGlobalRegion) {
            R.id.login_global
        } else {
            R.id.login
        }

        // Popping up to the login destination inclusively removes any existing login entry, so the
        // back stack holds only one.
        navHostFragment?.navController?.navigate(
            loginScreen,
            null,
            NavOptions.Builder()
                .setPopUpTo(loginScreen, true)
                .build()
        )
    }

    fun openDeviceActivity(orgId: String?, orgName: String?, productId: String?, deviceName: String?, deviceNickname: String?, deviceSku: String?) {
        // orgName and deviceSku may be null. If any of the other four is null or empty, nothing is
        // launched or stored.
        if (orgId.isNullOrEmpty() || productId.isNullOrEmpty() || deviceName.isNullOrEmpty() || deviceNickname.isNullOrEmpty()) {
            return
        }

        val devicePolicy = DevicePolicy(
            orgId = orgId,
            productId = productId,
            deviceName = deviceName,
            sku = deviceSku
        )

        val orgDevices: List<Pair<OrgInfo?, List<LobbyData?>>> = lobbyViewModel.buildOrgLobbies(this)

        val intent = Intent(this, M001Activity::class.java).apply {
            putExtra("device_policy", devicePolicy)
            putExtra("device_nickname", deviceNickname)
            putExtra("org_devices", orgDevices as Serializable)
        }

        // Request code 1 is handled by the first branch of onActivityResult.
        startActivityForResult(intent, 1)

        // Stored after the launch, so onResume reopens the device screen until a successful result
        // clears these values.
        pendingDeviceParams["org_id"] = orgId
        pendingDeviceParams["org_name"] = orgName
        pendingDeviceParams["product_id"] = productId
        pendingDeviceParams["device_name"] = deviceName
        pendingDeviceParams["device_nickname"] = deviceNickname
        pendingDeviceParams["device_sku"] = deviceSku
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Same lookup as in handleWeChatResponse: the fragments are found in the nav host's child
        // manager, and failures become null.
        val navHostFragment = supportFragmentManager.fragments.lastOrNull() as? NavHostFragment
        val lobbyFragment = try {
            navHostFragment?.childFragmentManager?.fragments?.find { it is LobbyFragment } as? LobbyFragment
        } catch (_: Exception) {
            null
        }
        val accountFragment = try {
            navHostFragment?.childFragmentManager?.fragments?.find { it is AccountFragment } as? AccountFragment
        } catch (_: Exception) {
            null
        }

        when (requestCode) {
            // Result of the M001Activity started by openDeviceActivity
            1 -> {
                if (data?.extras != null && resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK but no org_id, this returns before the clear, so the pending
                    // parameters survive and the next onResume relaunches.
                    val orgId = data.getStringExtra("org_id") ?: return
                    refreshLobby(lobbyFragment, orgId)
                    pendingDeviceParams.clear()
                }
            }
            // Passing a null org makes refreshLobby reload the lobby's orgs instead of selecting
            // one.
            2 -> {
                if (resultCode != Activity.RESULT_OK) return

                refreshLobby(lobbyFragment, null)
            }
            // Device setup finished
            3, 4 -> {
                // Dismissed before the extras check, so it closes even when no data comes back.
                dismissLoadingDialog()
                val dataExtra = data?.extras ?: return

                val isDeviceReset = dataExtra.getBoolean("device_reset_wifi", false)
                // The success hint needs RESULT_OK and no wifi reset. The org switch below needs
                // only an org_id, whatever the result code.
                if (resultCode == Activity.RESULT_OK && !isDeviceReset) {
                    onDeviceSetupSuccess()
                }

                val orgId = dataExtra.getString("org_id") ?: return

                lobbyFragment?.switchOrg(orgId)
            }
            5 -> {
                if (resultCode != Activity.RESULT_OK) return

                (accountFragment)?.bindUserInfo()
            }
            6 -> {
                if (resultCode != Activity.RESULT_OK) return

                navHostFragment?.navController?.navigate(R.id.lobby, null, null)
            }
        }
    }

    fun onDeviceSetupSuccess() {
        // The hint shows for stored counts 0, 1 and 2, so only on the first three successes. The
        // count goes up on every call.
        val count = preferences.getInt("SETUP_DEVICE_SUCCESS_COUNT", 0)
        if (count < 3) {
            ViewUtils.showMessage(this, getString(R.string.home_hint_pair_success))
        }
        preferences.putInt("SETUP_DEVICE_SUCCESS_COUNT", count + 1)
    }

    private fun refreshLobby(lobbyFragment: LobbyFragment?, orgId: String?) {
        // A null or empty org defers loadOrg until the lobby fragment is resumed. Otherwise
        // selectOrg runs at once. A missing fragment means nothing happens.
        if (orgId == null || orgId.isEmpty()) {
            lifecycleScope.launch {
                lobbyFragment?.let {
                    it.lifecycle.whenResumed { it.loadOrg() }
                }
            }
        } else {
            lobbyFragment?.selectOrg(orgId)
        }
    }

    override fun onResume() {
        super.onResume()

        // The expired-session message takes priority, so a pending device relaunch waits for the
        // next resume.
        if (tokenInvalid) {
            ViewUtils.showMessage(this, getString(R.string.sign_error_login_again))
            tokenInvalid = false
        } else if (pendingDeviceParams.isNotEmpty()) {
            openDeviceActivity(
                pendingDeviceParams["org_id"],
                pendingDeviceParams["org_name"],
                pendingDeviceParams["product_id"],
                pendingDeviceParams["device_name"],
                pendingDeviceParams["device_nickname"],
                pendingDeviceParams["device_sku"]
            )
        }
    }

    private fun setupBottomNavigation() {
        // The nullable cast is followed by a non-null assertion, so a missing nav host fragment
        // throws here.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        binding.navView.itemIconTintList = null
        val navView: BottomNavigationView = binding.navView
        val navController = navHostFragment!!.navController
        NavigationUI.setupWithNavController(navView, navController)

        setupNavGraph(R.navigation.mobile_navigation)
    }

    fun setupNavGraph(navGraphResourceId: Int) {
        // Whatever graph is passed in, its start destination is overridden to the region's login
        // screen.
        val navController = findNavController(R.id.nav_host_fragment)
        val navGraph = navController.navInflater.inflate(navGraphResourceId)
        navGraph.setStartDestination(
            if (RoehlApplication.getInstance().isGlobalRegion()) R.id.login_global else R.id.login
        )
        navController.setGraph(navGraph, null)
        // Removing before adding keeps exactly one registration of the listener across repeated
        // calls.
        navHostFragment?.let {
            it.navController?.let { controller ->
                controller.removeOnDestinationChangedListener(destinationListener)
            }
        }
        navHostFragment?.let {
            it.navController?.let { controller ->
                controller.addOnDestinationChangedListener(destinationListener)
            }
        }
    }

    /**
     * Makes the bar and its shadow visible; this method never hides them.
     */
    fun showBottomNavigation() {
        binding.imageBottomShadow.visibility = View.VISIBLE
        binding.navView.visibility = View.VISIBLE
    }
}
