/*
 * Builds a shared OkHttpClient and tracks Wi-Fi and cellular networks to decide whether the server
 * is reachable. The constructor registers a connectivity callback that receives this manager.
 * updateNetwork cancels any running check. When no network is known, it marks the manager stopped;
 * otherwise it launches an IO coroutine that runs a connection check per network until
 * serverConnected is set. A failed round raises retryDelay and calls updateNetwork again. Each
 * round ends by notifying listeners on the main dispatcher.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

class NetworkManager(context: Context, function: Function1<*, *>, vararg interceptors: Interceptor?) : HttpClientProvider {
  private val connectivityManager =
    context.getSystemService(
      Context.CONNECTIVITY_SERVICE,
    ) as ConnectivityManager
  val listeners = ArrayList<NetworkListener>()

  var serverConnected = false
  var wifiNetwork: Network? = null
  var cellularNetwork: Network? = null
  private var checkJob: Job? = null

  val client: ServerConnectionChecker by lazy {
    ServerConnectionChecker("https://api.homeapp.example/")
  }

  var retryDelay = 500L
  override lateinit var httpClient: OkHttpClient

  private var networkCallback: ConnectivityManager.NetworkCallback? = null
  var stopped = false
  var deferredJobs: List<Deferred<Unit>>? = null

  init {
    val builder = OkHttpClient.Builder()

    for (interceptor in interceptors) {
      // A null interceptor aborts construction with IllegalArgumentException.
      if (interceptor == null) throw IllegalArgumentException("interceptor == null")
      builder.addInterceptor(interceptor)
    }
    // When the roehl.server system property is set, its value goes to a ServerAddress interceptor
    // added after the supplied ones.
    System.getProperty("roehl.server")?.let { builder.addInterceptor(ServerAddress(it)) }

    builder.connectTimeout(20L, TimeUnit.SECONDS)
    builder.readTimeout(20L, TimeUnit.SECONDS)
    builder.writeTimeout(20L, TimeUnit.SECONDS)
    builder.callTimeout(20L, TimeUnit.SECONDS)

    httpClient = builder.build()
    val dispatcher: Dispatcher = httpClient.dispatcher
    synchronized(dispatcher) { dispatcher.maxRequests = 40 }
    val manager = this.connectivityManager
    if (this.networkCallback == null) {
      val callback = ConnectivityCallback(this, manager)
      this.networkCallback = callback
      manager.registerNetworkCallback(
        NetworkRequest.Builder().build(),
        callback,
      )
    }
  }

  fun updateNetwork(manager: ConnectivityManager) {
    checkJob?.cancel()

    for (deferredJob in this.deferredJobs ?: emptyList()) {
      deferredJob.cancel(null)
    }

    serverConnected = false
    // With neither network, listeners are told serverConnected is false and no check starts.
    if (wifiNetwork == null && cellularNetwork == null) {
      notifyListeners()
      stopped = true
    } else {
      checkJob =
        CoroutineScope(Dispatchers.IO)
          .launch {
            "Start connection checking..., currentDelayTime: " + retryDelay

            val networks = listOfNotNull(wifiNetwork, cellularNetwork)

            // Check each available network until the server is reached
            networks
              .asSequence()
              .filter({ !serverConnected })
              .firstNotNullOfOrNull<Network, Network> {
                // runBlocking makes each network's check finish before the next is tried, and the
                // filter skips the rest once one succeeds.
                runBlocking {
                  coroutineScope { RunCheckingJob(this@NetworkManager, it).run(this) }
                  if (serverConnected) it else null
                }
              }

            // After failures 500 becomes 750, then 1125, capped at 86400000 ms; a success resets
            // it to 500.
            retryDelay =
              if (!serverConnected) {
                (retryDelay * 1.5f).toLong().coerceAtMost(86400000L)
              } else {
                500L
              }

            // A failed round starts the next round through updateNetwork before listeners are
            // notified.
            if (!serverConnected) {
              updateNetwork(manager)
            }
            notifyListeners()
          }
    }
  }

  fun notifyListeners() {
    val jobs = ArrayList<Job>(listeners.size)
    for (listener in listeners) {
      // Each listener runs in its own main-dispatcher coroutine, so calls may happen after
      // notifyListeners returns.
      jobs.add(CoroutineScope(Dispatchers.Main).launch { listener.onNetworkChanged(this@NetworkManager) })
    }
  }

  /**
   * Listeners get the manager itself so they can read serverConnected and the current networks.
   */
  interface NetworkListener {
    fun onNetworkChanged(networkManager: NetworkManager)
  }
}
