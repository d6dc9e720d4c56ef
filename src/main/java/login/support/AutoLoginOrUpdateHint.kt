/*
 * Picks at most one follow-up after the version check: a forced update, a soft update not yet
 * acknowledged, or an automatic login when the session reports a logged-in user.
 */
package login.support

import android.content.Context
import app.support.AppUpdateManager
import app.support.ViewUtils
import life.roehl.home.api.data.AppVersion
import life.roehl.home.login.GlobalLoginFragment

internal suspend fun autoLoginOrUpdateHint(
    fragment: GlobalLoginFragment,
    appVersion: AppVersion,
    context: Context,
) {
    val preferences = GlobalLoginFragment.getPreferences(fragment)
    val lastSeen = preferences.getInt("LAST_SEEN_RECOMMENDED_VERSION", 0)

    // 51 is the version code of this build
    when {
        // Checked first, so a forced update suppresses both the soft prompt and auto-login.
        51 < appVersion.forceUpdate -> {
            AppUpdateManager.instance.checkForUpdate(context, null)
        }

        // The acknowledged version is saved only in the update callback; with softUpdate 60, a
        // lastSeen of 60 skips the prompt while 55 shows it.
        51 < appVersion.softUpdate && lastSeen < appVersion.softUpdate -> {
            AppUpdateManager.instance.checkForUpdate(context) {
                GlobalLoginFragment.getPreferences(fragment).putInt(
                    "LAST_SEEN_RECOMMENDED_VERSION",
                    appVersion.softUpdate
                )
            }
        }

        fragment.navigationViewModel.isLoggedIn() -> {
            ViewUtils.showLoading(fragment)
            fragment.loginViewModel.loginWithProvider(AutoLoginProcessor())
        }
    }
}
