/*
 * Logs in by passing the Alipay auth string to client.loginAlipay and returning its token. Any
 * Exception there is replaced by NullState.INSTANCE, so the original cause does not reach the
 * caller.
 */
package login.support

import api.APIAuthClient
import life.roehl.home.api.data.auth.RoehlToken

class AliPayLoginProcessor(
    private val authInfo: String,
) : EmailLoginService {

    override suspend fun login(client: APIAuthClient): RoehlToken? {
        return try {
            client.loginAlipay(authInfo)
        } catch (e: Exception) {
            // failure message is built but not emitted
            "loginAlipay failed: " + e
            throw NullState.INSTANCE
        }
    }
}
