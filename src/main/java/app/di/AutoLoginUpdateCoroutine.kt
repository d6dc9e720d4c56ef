package app.di

import android.content.Context
import app.support.AppUpdateManager
import app.support.ViewUtils
import kotlinx.coroutines.CoroutineScope
import life.roehl.home.LoginFragment
import life.roehl.home.api.data.AppVersion
import login.support.AutoLoginProcessor

/**
 * Checks the published app versions against this build (version 51).
 *
 * Forces an update, offers a recommended update that has not been seen yet, or otherwise starts the automatic login.
 */
class AutoLoginUpdateCoroutine(
  private val fragment: LoginFragment,
  private val appVersion: AppVersion,
  private val context: Context
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val lastSeenVersion = LoginFragment.configOf(fragment).getInt("LAST_SEEN_RECOMMENDED_VERSION", 0)
    // The build is fixed at 51, and a forced update takes priority. For example, forceUpdate 52
    // forces an update whatever softUpdate is.
    if (51 < appVersion.forceUpdate) {
      AppUpdateManager.instance.checkForUpdate(context, null)
    } else if (51 < appVersion.softUpdate && lastSeenVersion < appVersion.softUpdate) {
      // The last-seen version is stored only through this callback. For example, with softUpdate
      // 53 and lastSeen 52 the prompt repeats until 53 is saved.
      AppUpdateManager.instance.checkForUpdate(context) {
        LoginFragment.configOf(fragment).putInt("LAST_SEEN_RECOMMENDED_VERSION", appVersion.softUpdate)
      }
    } else if (fragment.viewModel.isLoggedIn()) {
      ViewUtils.showLoading(fragment)
      fragment.navigator.loginWithProvider(AutoLoginProcessor())
    }
  }
}
