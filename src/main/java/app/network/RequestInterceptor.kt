package app.network

import api.AuthToken
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each call with the AuthToken given as its Retrofit @Tag ("Authorization: Bearer <token>")
 * and lets that token check the response for an unauthorized error. Calls without an AuthToken tag
 * go out unchanged.
 */
object RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val authToken = request.tag(AuthToken::class.java) ?: return chain.proceed(request)
        val token = authToken.getToken()
        val signed = if (token.isNullOrEmpty()) request
        else request.newBuilder().header("Authorization", "Bearer $token").build()
        return authToken.checkUnauthorizedError(chain.proceed(signed))
    }
}
