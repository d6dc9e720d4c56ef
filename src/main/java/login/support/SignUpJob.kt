/*
 * Signs up a mobile number and password, using the verify token held by the view model as a fixed
 * auth token. The request runs as a block passed to LoginManager.login, which returns the response
 * value on success and throws on failure.
 */
package login.support

import api.ApiHelper
import api.AuthToken
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.auth.SignUpRequest

internal class SignUpJob(
    private val viewModel: LogInViewModel,
    private val runner: LoginManager,
    private val mobile: String,
    private val password: String,
    private val token: String
) {

    suspend operator fun invoke() {
        // Without a requested verify token the job returns before the sending state is posted, so
        // nothing is sent.
        val verifyToken = viewModel.verifyToken ?: return
        viewModel.sendingState.postValue(true)
        runner.login {
            when (val response = ApiHelper.safeApiCall {
                viewModel.repository.signUp(
                    SignUpRequest(mobile, password, token),
                    AuthToken.FixedToken(verifyToken)
                )
            }) {
                is RoehlResponse.Success -> response.value
                is RoehlResponse.DefinedError -> throw SignUpDefinedError(response.code)
                else -> throw LoginCancelled.INSTANCE
            }
        }
    }
}
