package app

import app.di.observeAuthFailed
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import life.roehl.home.RoehlApplication

/**
 * Started by RoehlApplication.onCreate on the main dispatcher: it observes auth failures for the
 * life of the process.
 */
class AppInitCoroutine(private val app: RoehlApplication, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        observeAuthFailed(app)
    }
}
