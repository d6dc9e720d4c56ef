/*
 * Fetches the newest version info off the main thread and stores it on whichever login fragment
 * was passed. It then launches that screen's update-or-auto-login step in the fragment's lifecycle
 * scope. The loading indicator covers only the fetch, and the follow-up step starts after it is
 * hidden.
 */
package login.support

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.support.AppUpdateManager
import app.support.ViewUtils
import app.di.AutoLoginUpdateCoroutine
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.LoginFragment
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.AppVersion
import life.roehl.home.login.GlobalLoginFragment

/**
 * Runs for both login screens (LoginFragment and GlobalLoginFragment), each with its own update
 * and auto-login step.
 */
internal suspend fun appVersionCheck(fragment: Fragment, context: Context) {
    ViewUtils.showLoading(fragment)

    // Any exception from deleting the old download or fetching the version yields null, so the
    // fallback below applies.
    val appVersion = withContext(Dispatchers.IO) {
        try {
            AppUpdateManager.instance.run {
                // Removes a previously downloaded package before asking for the newest version.
                File(getDownloadDir(RoehlApplication.getInstance()) + "/roehl.apk").delete()
                fetchLatestVersion()
            }
        } catch (e: Exception) {
            "getAppVersion failed: $e"
            null
        }
    }

    // without a server answer, fall back to the version code of this build
    val version = appVersion ?: AppVersion(51, 51)
    (fragment as? GlobalLoginFragment)?.appVersion = version
    (fragment as? LoginFragment)?.appVersion = version

    ViewUtils.hideLoading(fragment)

    version.let {
        fragment.lifecycleScope.launch {
            // The fragment must be one of the two login screens: anything that is not a
            // LoginFragment is cast to GlobalLoginFragment, and a different type throws
            // ClassCastException.
            if (fragment is LoginFragment) AutoLoginUpdateCoroutine(fragment, it, context)(this)
            else autoLoginOrUpdateHint(fragment as GlobalLoginFragment, it, context)
        }
    }
}
