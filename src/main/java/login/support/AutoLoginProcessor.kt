/*
 * Attempts a silent login by refreshing the client's ID token. Success returns null rather than a
 * token, and failure throws LoginInitial.
 */
package login.support

import api.APIAuthClient
import life.roehl.home.api.data.auth.RoehlToken

class AutoLoginProcessor : EmailLoginService {

    override suspend fun login(client: APIAuthClient): RoehlToken? {
        return if (!client.refreshIdToken()) {
            throw LoginInitial.INSTANCE
        } else {
            null
        }
    }
}
