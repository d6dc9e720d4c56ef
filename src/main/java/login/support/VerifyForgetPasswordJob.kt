/*
 * Checks the forgot-password SMS code against the server with the stored verify token. It reports
 * the outcome through the view model's LiveData fields instead of throwing.
 */
package login.support

import api.ApiHelper
import api.AuthToken
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.auth.Status
import life.roehl.home.api.data.auth.VerifyCodeRequest

internal class VerifyForgetPasswordJob(
    private val viewModel: LogInViewModel,
    private val code: String
) {

    suspend operator fun invoke() {
        val verifyToken = viewModel.verifyToken ?: return
        viewModel.sendingState.postValue(true)
        when (val response = ApiHelper.safeApiCall {
            viewModel.repository.verifyCode(
                VerifyCodeRequest(status = Status.ForgetPassword, verifyCode = code),
                AuthToken.FixedToken(verifyToken)
            )
        }) {
            is RoehlResponse.Success -> {
                // Setting phone moves ForgetPasswordClickListener2 from the code step to the
                // password step, and postValue delivers resetState to observers on the main
                // thread.
                viewModel.phone = response.value.mobileVerifiedToken
                viewModel.resetState.postValue(true)
            }
            is RoehlResponse.DefinedError -> viewModel.errorCode.postValue(response.code)
            is RoehlResponse.Error -> {
                response.throwable.toString()
                // Errors that are not server-defined carry no code, so -1 is posted in their
                // place.
                viewModel.errorCode.postValue(-1)
            }
        }
    }
}
