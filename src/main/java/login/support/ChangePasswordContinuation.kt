/*
 * Sends a forget-password request on behalf of a LogInViewModel, using the view model's phone
 * field as a fixed auth token, and reports the outcome through the view model's LiveData.
 */
package login.support

import api.AuthToken
import life.roehl.home.api.data.auth.ForgetPasswordRequest

class ChangePasswordContinuation(
    private val viewModel: LogInViewModel,
    private val email: String,
) {
    suspend fun execute() {
        val token = viewModel.phone
        // With no stored phone value the method returns before posting anything, so sendingState
        // stays unchanged.
        if (token == null) {
            return
        }
        viewModel.sendingState.postValue(true)
        try {
            viewModel.repository.forgetPassword(
                request = ForgetPasswordRequest(email),
                token = AuthToken.FixedToken(token),
            )
            viewModel.passwordChanged.postValue(true)
        } catch (e: Exception) {
            // failure message is built but not emitted
            "changePassword failed: " + e
            // Any exception maps to -1, the same code LogInViewModel posts for unexpected
            // failures.
            viewModel.errorCode.postValue(-1)
        }
    }
}
