/*
 * Performs an account and password login by handing an AccountPwdProcessor to loginWithProvider on
 * the fragment's view model.
 */
package login.support

import life.roehl.home.login.HiddenEntranceFragment

class PerformLoginContinuation(
    private val fragment: HiddenEntranceFragment,
    private val account: String,
    private val password: String,
) {
    suspend fun execute() {
        fragment.viewModel.loginWithProvider(AccountPwdProcessor(account, password))
    }
}
