package network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points the app's HTTP client at another server: with the system property
 * `roehl.server` (for example http://127.0.0.1:8080) every request goes there with its path and
 * query, and the host it was meant for in the X-Original-Host header. Without it nothing changes.
 */
class ServerAddress(address: String) : Interceptor {
    private val server = address.toHttpUrl()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.url.host).build())
    }
}
