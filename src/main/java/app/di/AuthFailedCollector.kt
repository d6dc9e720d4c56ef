package app.di

import android.content.Intent
import api.AuthToken
import app.support.SessionManager
import kotlinx.coroutines.flow.FlowCollector
import life.roehl.home.HomeActivity
import life.roehl.home.RoehlApplication

class AuthFailedCollector(val app: RoehlApplication) : FlowCollector<AuthToken> {
    override suspend fun emit(value: AuthToken) {
        when {
            // Only a RefreshToken status whose session is gone (AuthToken clears it before
            // emitting) restarts HomeActivity; other statuses are ignored.
            value is AuthToken.RefreshToken && !(app.sessionManager.value as SessionManager).isLoggedIn() -> {
                val context = app.applicationContext
                val intent = Intent(context, HomeActivity::class.java).apply {
                    putExtra("refresh_token_invalid", true)
                    // CLEAR_TASK with NEW_TASK replaces the whole back stack when starting from
                    // the application.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                app.startActivity(intent)
            }
        }
    }
}
