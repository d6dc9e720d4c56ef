/*
 * Sends one prebuilt GET to a fixed url after a delay and reports through a callback whether it
 * succeeded. A mutex lets only one check run at a time.
 */
package network

import api.ApiRetryPolicy
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request

class ServerConnectionChecker(val url: String) {
    private val mutex: Mutex = Mutex()
    val request: Request = Request.Builder()
            .tag(ApiRetryPolicy::class.java, ApiRetryPolicy)
            .url(url)
            .method("GET", null)
            .build()

    suspend fun checkServerConnection(client: OkHttpClient, delay: Long, callback: (Boolean) -> Unit) {
        // The delay comes before the lock is taken, so a waiting caller does not block others
        // while it sleeps.
        delay(delay)
        mutex.withLock {
            val start = System.currentTimeMillis()
            var result: Boolean
            try {
                "Start: " + start
                val response = client.newCall(request).execute()
                // use closes the response, and any status outside 2xx gives false.
                result = response.use { it.isSuccessful }
            } catch (e: Throwable) {
                // Ignore failure.
                "ping error: " + url
                // Any thrown failure, such as a connection error, gives false instead of
                // propagating.
                result = false
            }
            // The callback runs while the lock is still held.
            callback(result)
            "Notify callback, Connection: " + this@ServerConnectionChecker
        }
    }
}
