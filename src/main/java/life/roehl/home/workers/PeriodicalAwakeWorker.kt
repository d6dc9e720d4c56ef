package life.roehl.home.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import api.APIAuthClient
import app.support.SessionManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Enqueued by RoehlApplication about once a day: while a user is logged in, it refreshes the id
 * token, so the refresh token is used before it expires and the session stays awake.
 */
class PeriodicalAwakeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    override suspend fun doWork(): Result {
        if (!get<SessionManager>().isLoggedIn()) return Result.success()
        return if (get<APIAuthClient>().refreshIdToken()) Result.success() else Result.retry()
    }
}
