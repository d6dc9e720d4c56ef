/*
 * Exchanges a WeChat authorization code for a token, and any exception from the client is replaced
 * by the shared Verified instance.
 */
package login.support

import api.APIAuthClient
import life.roehl.home.api.data.auth.RoehlToken

internal class WeChatLoginProcessor(
    private val code: String
): EmailLoginService {

    override suspend fun login(client: APIAuthClient): RoehlToken? {
        return try {
            client.loginWeChat(code)
        } catch (e: Exception) {
            "loginWeChat failed: " + e
            throw Verified.INSTANCE
        }
    }
}
