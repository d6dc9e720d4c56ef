/*
 * Signs up with the account, password and verification code, and returns the token on success.
 * Every other outcome is thrown as an exception, so the caller's failure path decides the screen
 * state.
 */
package login.support

import api.APIAuthClient
import api.ApiHelper
import api.ApiHelper.Companion.isUnauthorized
import api.signUpWithVerificationCode
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.auth.RoehlToken

internal class TokenLoginProcessor(
    private val account: String,
    private val password: String,
    private val verifyCode: String,
) : EmailLoginService {
    override suspend fun login(client: APIAuthClient): RoehlToken {
        // The response is matched by its RoehlResponse subtype, and only Success returns normally.
        return when (val response = ApiHelper.safeApiCall { client.signUpWithVerificationCode(account, password, verifyCode) }) {
            is RoehlResponse.Success -> {
                response.value
            }

            is RoehlResponse.DefinedError -> {
                // The server's error code is carried in SignUpDefinedError for the caller to map.
                throw SignUpDefinedError(response.code)
            }

            is RoehlResponse.Error -> {
                // 401 errors become SignUpIdle; other errors and unknown responses become
                // SignUpLoading.
                if (response.throwable.isUnauthorized()) {
                    throw SignUpIdle.INSTANCE
                } else {
                    throw SignUpLoading.INSTANCE
                }
            }

            else -> {
                throw SignUpLoading.INSTANCE
            }
        }
    }
}
