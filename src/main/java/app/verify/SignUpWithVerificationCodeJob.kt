/*
 * Passes the stored verify token and saved state (empty if null), with the entered code, to the
 * view model's provider login.
 */
package app.verify

import life.roehl.home.auth.VerificationFragment
import login.support.TokenLoginProcessor

suspend fun signUpWithVerificationCode(fragment: VerificationFragment, verifyCode: String) {
    fragment.viewModel.loginWithProvider(
        TokenLoginProcessor(
            VerificationFragment.verifyToken.orEmpty(),
            VerificationFragment.savedState.orEmpty(),
            verifyCode
        )
    )
}
