package auth

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.support.ViewUtils
import kotlinx.coroutines.launch
import life.roehl.home.login.HiddenEntranceFragment
import login.support.PerformLoginContinuation

/**
 * Clicks of the hidden entrance: action 0 (the toolbar's back arrow) goes back; any other action
 * (the sign-in button) signs in with the account id and password.
 */
class HiddenEntranceClickListener(
    private val fragment: HiddenEntranceFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> ViewUtils.navigateUp(fragment)
            else -> {
                val binding = fragment.binding ?: return
                val account = binding.account.text.toString()
                val password = binding.pwd.text.toString()
                ViewUtils.hideKeyboard(fragment)
                ViewUtils.showLoading(fragment)
                fragment.lifecycleScope.launch { PerformLoginContinuation(fragment, account, password).execute() }
            }
        }
    }
}
