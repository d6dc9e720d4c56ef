/*
 * Logs in with a username and password through the auth API. It returns the token on success and
 * turns every other outcome into an exception.
 */
package login.support

import api.ApiHelper
import api.ApiRetryPolicy
import app.userapi.AuthApi
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.auth.LoginRequest
import life.roehl.home.api.data.auth.RoehlToken

internal class NativeLoginProcessor(
    private val username: String,
    private val password: String
): PhoneLoginService {

    override suspend fun login(token: AuthApi): RoehlToken {
        // A server-defined error carries its code in LoginDefinedError, and any other result
        // becomes the shared LoginCancelled instance.
        return when(val response = ApiHelper.safeApiCall {
            token.login(LoginRequest(username, password), ApiRetryPolicy)
        }) {
            is RoehlResponse.Success -> response.value
            is RoehlResponse.DefinedError -> throw LoginDefinedError(response.code, null, 2)
            else -> throw LoginCancelled.INSTANCE
        }
    }
}
