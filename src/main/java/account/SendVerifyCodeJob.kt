/*
 * Asks the backend to send a verification code to the prefix-joined number, built the same way as
 * in RevisePhoneNumberJob. A successful reply's verifyId is kept in lastUserId for the later
 * updateMobile request, and refreshFlag tells the screen to move on.
 */
package account

import api.ApiHelper
import api.AuthToken
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.auth.Status
import life.roehl.home.api.data.auth.VerifyCodeRequest

class SendVerifyCodeJob(private val viewModel: EditUserViewModel, private val mobile: String, private val phone: String, private val token: String) {
    suspend fun run() {
        viewModel.loading.value = true
        val localNumber = phone.trimStart('0')
        val mobileNo = mobile + localNumber
        val resp = ApiHelper.safeApiCall { viewModel.userService.verifyMobile(token, VerifyCodeRequest(mobileNo, Status.NONE), AuthToken.IdToken2) }
        when (resp) {
            is RoehlResponse.Success -> {
                viewModel.lastUserId = resp.value.verifyId
                viewModel.refreshFlag.value = true

            }

            is RoehlResponse.DefinedError -> {
                viewModel.errorCode.value = resp.code
            }

            is RoehlResponse.Error -> {
                // -1 is the catch-all code for failures that carry no server-defined code.
                viewModel.errorCode.value = -1
                resp.throwable.toString()
            }
        }

    }
}
