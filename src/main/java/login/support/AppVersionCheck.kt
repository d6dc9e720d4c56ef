package login.support

import android.content.Context
import app.support.AppUpdateManager
import app.support.ViewUtils
import common.ResultHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.AppVersion
import life.roehl.home.login.GlobalLoginFragment
import lifecycle.ActivityScopes

internal suspend fun appVersionCheck(fragment: GlobalLoginFragment, context: Context) {
    ViewUtils.showLoading(fragment)

    // The stale roehl.apk is deleted before fetching; a failure in either step gives null instead
    // of throwing.
    val appVersion = withContext(Dispatchers.IO) {
        try {
            AppUpdateManager.instance.run {
                ResultHelper.deleteFile(getDownloadDir(RoehlApplication.getInstance()) + "/roehl.apk")
                fetchLatestVersion()
            }
        } catch (e: Exception) {
            "getAppVersion failed: $e"
            null
        }
    }

    // without a server answer, fall back to the version code of this build
    fragment.appVersion = appVersion ?: AppVersion(51, 51)

    // Loading is hidden here; the auto-login branch shows it again.
    ViewUtils.hideLoading(fragment)

    // The fallback AppVersion(51, 51) equals this build's code, so it never leads to an update
    // prompt.
    fragment.appVersion?.let {
        ActivityScopes.getLifecycleScope(fragment).launch {
            autoLoginOrUpdateHint(fragment, it, context)
        }
    }
}
