package network

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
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

/**
 * The same setting for the video player, which loads over its own HTTP stack: with roehl.server
 * set, http(s) media go to that server, with the host they were meant for in X-Original-Host.
 */
fun playerDataSource(context: Context): DataSource.Factory {
    val upstream = DefaultDataSource.Factory(context)
    val server = System.getProperty("roehl.server")?.let(Uri::parse) ?: return upstream
    return ResolvingDataSource.Factory(upstream) { spec ->
        val uri = spec.uri
        if (uri.scheme != "http" && uri.scheme != "https") spec
        else spec.withUri(uri.buildUpon().scheme(server.scheme).encodedAuthority(server.encodedAuthority).build())
            .withAdditionalHeaders(mapOf("X-Original-Host" to uri.host.orEmpty()))
    }
}
