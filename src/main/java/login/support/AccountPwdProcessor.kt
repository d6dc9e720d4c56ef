/*
 * Logs in with a username and password: the credentials are wrapped in LoginInfo, the call runs
 * inside ApiHelper.safeApiCall, and the RoehlResponse it returns becomes a token or an exception.
 */
package login.support

import api.APIAuthClient
import api.ApiHelper
import api.loginAccountPwd
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.auth.LoginInfo
import life.roehl.home.api.data.auth.RoehlToken

class AccountPwdProcessor(
    private val username: String,
    private val password: String,
) : EmailLoginService {

    override suspend fun login(client: APIAuthClient): RoehlToken? {
        val loginInfo = LoginInfo(username, password)
        // Success yields the token; DefinedError becomes LoginDefinedError carrying the server
        // code; any other result, such as Error, throws LoginCancelled.
        return when (val result = ApiHelper.safeApiCall { client.loginAccountPwd(loginInfo) }) {
            is RoehlResponse.Success -> result.value
            is RoehlResponse.DefinedError -> throw LoginDefinedError(result.code, null, 2)
            else -> throw LoginCancelled.INSTANCE
        }
    }
}
