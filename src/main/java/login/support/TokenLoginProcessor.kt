package login.support

import api.APIAuthClient
import api.ApiHelper
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.auth.RoehlToken

internal class TokenLoginProcessor(
    private val account: String,
    private val password: String,
    private val verifyCode: String,
) : EmailLoginService {
    override suspend fun login(client: APIAuthClient): RoehlToken {
        // Calls signup; only Success yields a token, every other outcome throws.
        return when (val response = ApiHelper.instance.request { client.signup(account, password, verifyCode) }) {
            is RoehlResponse.Success -> {
                response.value
            }

            is RoehlResponse.DefinedError -> {
                throw SignUpDefinedError(response.code)
            }

            is RoehlResponse.Error -> {
                // Network errors become SignUpIdle; other errors and unknown responses become
                // SignUpLoading.
                if (ApiHelper.instance.isNetworkError(response.throwable)) {
                    throw SignUpIdle
                } else {
                    throw SignUpLoading
                }
            }

            else -> {
                throw SignUpLoading
            }
        }
    }
}
