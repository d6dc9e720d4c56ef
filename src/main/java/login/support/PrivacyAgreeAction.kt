/*
 * Click handler for accepting the privacy policy. It records acceptance on the fragment and in
 * preferences, initialises push and support, starts the version check, and closes the dialog.
 */
package login.support

import android.content.Context
import android.view.View
import dialog.PrivacyPolicyDialog
import kotlinx.coroutines.launch
import life.roehl.home.RoehlApplication
import life.roehl.home.login.GlobalLoginFragment
import androidx.lifecycle.lifecycleScope

internal class PrivacyAgreeAction(
    private val fragment: GlobalLoginFragment,
    private val context: Context,
    private val privacyPolicyDialog: PrivacyPolicyDialog,
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.privacyPolicyAccepted = true
        GlobalLoginFragment.getPreferences(fragment).putBoolean("PRIVACY_POLICY_CONCENT", true)
        RoehlApplication.getInstance().initPushAndSupport()

        fragment.lifecycleScope.launch {
            appVersionCheck(fragment, context)
        }

        // The dialog closes right after the check is launched, without waiting for it to finish.
        privacyPolicyDialog.dismiss()
    }
}
