/*
 * Handles clicks on the login screen, with the constructor's action code picking the response:
 * entering the visitor graph, checking the form and starting a native login, opening sign-up,
 * password recovery or the privacy policy, or counting taps. The tap branch shares state with the
 * fragment through tapCount, resetTapsJob and openEntranceJob, and it restarts both jobs on each
 * such click.
 */
package login.support

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.support.ViewUtils.navigate
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.HomeActivity
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.login.GlobalLoginFragment
import app.region.Region2 as Region
import support.openPrivacyPolicy

class LoginClickListener(
    private val fragment: GlobalLoginFragment,
    private val action: Int
) : View.OnClickListener {

    // action tells which control of the login screen this listener is attached to
    override fun onClick(v: View) {
        when (action) {

            1 -> {
                fragment.navigationViewModel.refreshing = true

                (fragment.activity as? HomeActivity)?.setupNavGraph(R.navigation.visitor_navigation)
                // If the activity is not a HomeActivity, the graph is left unchanged, but
                // navigation to the lobby is still attempted.
                navigate(NavHostFragment.findNavController(fragment), R.id.lobby, null)
            }

            2 -> {
                // A null binding ends the click without any dialog or login.
                val binding = fragment.binding ?: return
                val nickName = binding.nickNameInput.text.toString()
                val mob = binding.mobileInput.text.toString()
                val pwd = binding.passwordInput.text.toString()

                // Checks run in order and only the first failure is shown; nickName is passed on
                // without any check.
                when {
                    mob.isEmpty() -> fragment.showErrorDialog(fragment.getString(R.string.sign_error_mobile_empty))
                    // For Taiwan, "0912345678" matches as 0, then 9, then eight digits; elsewhere
                    // "13812345678" matches as 1 followed by ten digits.
                    !Pattern.compile(
                        if (RoehlApplication.getInstance().region == Region.Taiwan) "0?+[9]+[0-9]{8}" else "[1]+[0-9]{10}"
                    ).matcher(mob).matches() -> fragment.showErrorDialog(fragment.getString(R.string.sign_error_mobile_format))
                    pwd.isEmpty() -> fragment.showErrorDialog(fragment.getString(R.string.sign_pwd_empty_alert))
                    else -> {
                        // The login runs in the fragment's lifecycle scope, so it is cancelled
                        // when that lifecycle is destroyed.
                        fragment.lifecycleScope.launch { performNativeLogin(fragment, nickName, mob, pwd) }
                    }
                }
            }

            3 -> navigate(NavHostFragment.findNavController(fragment), R.id.sign_up, null)
            4 -> navigate(NavHostFragment.findNavController(fragment), R.id.forget_password, null)
            0 -> fragment.openPrivacyPolicy()

            else -> fragment.tapCount.incrementAndGet().let {
                fragment.resetTapsJob?.cancel()
                fragment.resetTapsJob = fragment.lifecycleScope.launch(Dispatchers.IO) { clearOpenSesame(fragment) }
                fragment.openEntranceJob?.cancel()
                fragment.openEntranceJob = fragment.lifecycleScope.launch { openSesame(fragment) }
            }
        }
    }
}
