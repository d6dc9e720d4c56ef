/*
 * Records privacy consent on the fragment and in its config, starts push and support setup, checks
 * the app version, then dismisses the dialog.
 */
package app.di

import android.content.Context
import android.view.View
import dialog.PrivacyPolicyDialog
import kotlinx.coroutines.launch
import life.roehl.home.LoginFragment
import life.roehl.home.RoehlApplication
import androidx.lifecycle.lifecycleScope
import login.support.appVersionCheck

class PrivacyAgreeClickAction(
    val fragment: LoginFragment,
    val context: Context,
    val dialog: PrivacyPolicyDialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.privacyAccepted = true
        LoginFragment.configOf(fragment).putBoolean("PRIVACY_POLICY_CONCENT", true)
        RoehlApplication.getInstance().initPushAndSupport()
        // The check runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
        // destroyed.
        fragment.lifecycleScope.launch { appVersionCheck(fragment, context) }
        dialog.dismiss()
    }
}
