/*
 * Binds a server reachability check to one Android network and records the outcome on the shared
 * NetworkManager. run cancels the manager's earlier deferred checks. It derives a new client from
 * the manager's current client, using the network's socket factory. It then stores the single new
 * check in deferredJobs, waits for it, and finally sets stopped.
 */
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
        // Earlier checks are cancelled before deferredJobs is replaced, so a later run can still
        // reach and cancel this one.
        mNetworkManager.deferredJobs?.forEach {
            it.cancel()
        }
        val oldHttpClient = mNetworkManager.httpClient
        val builder: OkHttpClient.Builder = oldHttpClient.newBuilder()
        val socketFactory: SocketFactory = mNetwork.socketFactory
        // A network factory that is SSL is rejected with an exception instead of being used for
        // plain sockets.
        if (socketFactory !is SSLSocketFactory) {
            builder.socketFactory(socketFactory)
            val httpClient = builder.build()

            mNetworkManager.deferredJobs = listOf(
                    scope.async {
                        // The result reaches the manager only through serverConnected, which is
                        // written inside the callback.
                        mNetworkManager.client.checkServerConnection(httpClient, mNetworkManager.retryDelay) { isConnected: Boolean ->
                            httpClient.toString()
                            mNetworkManager.serverConnected = isConnected
                        }
                    },
            )
            // If another run cancels this job, awaitAll throws, and stopped is not set.
            mNetworkManager.deferredJobs?.awaitAll()
            mNetworkManager.stopped = true
        } else {
            throw IllegalArgumentException("socketFactory instanceof SSLSocketFactory")
        }
    }
}
