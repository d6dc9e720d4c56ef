package network

import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import okhttp3.OkHttpClient
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory

class RunCheckingJob(private val mNetworkManager: NetworkManager, private val mNetwork: Network) {
    suspend fun run(scope: CoroutineScope) {
        "network " + mNetwork
        // Cancel any checks still pending from an earlier run so only this run's result updates
        // mServerConnected.
        mNetworkManager.mDeferredJobs?.forEach {
            it.cancel()
        }
        val oldHttpClient = mNetworkManager.httpClient
        // Start from the current client's settings and replace only the socket factory.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder(oldHttpClient)
        val socketFactory: SocketFactory = SocketFactory.getDefault()
        // A default factory that is SSL is rejected with an exception instead of being used for
        // plain sockets.
        if (socketFactory !is SSLSocketFactory) {
            builder.socketFactory(socketFactory)
            val httpClient = OkHttpClient(builder)

            mNetworkManager.mDeferredJobs = listOf(
                    scope.async {
                        mNetworkManager.serverConnectionChecker.value.checkServerConnection(httpClient, mNetworkManager.mRetryDelay) { isConnected: Boolean ->
                            httpClient.toString()
                            mNetworkManager.mServerConnected = isConnected
                        }
                    },
            )
            mNetworkManager.mDeferredJobs?.awaitAll()
            // Set only after every check finishes; if a check was cancelled, awaitAll throws and
            // this line is skipped.
            mNetworkManager.mStopped = true
        } else {
            throw IllegalArgumentException("socketFactory instanceof SSLSocketFactory")
        }
    }
}
