/*
 * Submits a new mobile number with its verification code: updateMobile gets the joined number, the
 * code and lastUserId, which SendVerifyCodeJob stores from a successful verifyMobile reply, so
 * that job has to succeed first. On success the user is refetched into userStore and updateSuccess
 * is set, and any failure is reported through errorCode.
 */
package account

import api.ApiHelper
import api.AuthToken
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.auth.Status
import life.roehl.home.api.data.auth.VerifyCodeRequest

class RevisePhoneNumberJob(private val viewModel: EditUserViewModel, private val mobile: String, private val phone: String, private val token: String, private val verifyCode: String) {
    suspend fun run() {
        viewModel.loading.value = true
        // Leading zeros are dropped before the prefix is joined, so prefix "886" and phone "0912"
        // give "886912".
        val localNumber = phone.trimStart('0')
        val mobileNo = mobile + localNumber
        val resp = ApiHelper.safeApiCall { viewModel.userService.updateMobile(token, VerifyCodeRequest(mobileNo, Status.NONE, verifyCode, viewModel.lastUserId), AuthToken.IdToken2) }
        when (resp) {
            is RoehlResponse.Success -> {
                try {
                    val user = viewModel.userService.fetchUserData(token)
                    viewModel.userStore.updateUserData(user)
                    viewModel.updateSuccess.value = true
                } catch (e: Exception) {
                    e.toString()
                    viewModel.errorCode.value = -1
                }

            }

            is RoehlResponse.DefinedError -> {
                // Server-defined failures keep their own code, while -1 marks every other failure
                // here.
                viewModel.errorCode.value = resp.code
            }

            is RoehlResponse.Error -> {
                viewModel.errorCode.value = -1
                resp.throwable.toString()
            }
        }

    }
}
