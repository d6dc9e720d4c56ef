package api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.RoehlApplication
import app.network.AuthStatusBus
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.support.AnalyticsTracker
import app.support.SessionManager

/**
 * Subclasses choose which stored credential getToken returns and how checkUnauthorizedError reacts
 * to a response's status code. The storage and client properties are resolved from Koin on first
 * access, with no locking because of LazyThreadSafetyMode.NONE.
 */
sealed class AuthToken : KoinComponent {
    private val key = ""

    val storage by lazy(LazyThreadSafetyMode.NONE) { get<SessionManager>() }
    open fun getToken(): String? = key

    protected val authService by lazy(LazyThreadSafetyMode.NONE) { get<APIAuthClient>() }
    protected val orgTokenService by lazy(LazyThreadSafetyMode.NONE) { get<APIOrgClient>() }

    /**
     * By default the response is passed through untouched; every override also returns the same
     * response object it was given.
     */
    open fun checkUnauthorizedError(response: Response) : Response {
        return response
    }

    data class OrgToken(val orgId: String) : AuthToken() {
        override fun getToken() : String? {
            // Returns null when no token is stored for this orgId.
            return storage.orgTokens[orgId]?.token
        }

        override fun checkUnauthorizedError(response: Response): Response {
            if(response.code == 401) {
                //need to refresh org token
                CoroutineScope(Dispatchers.Unconfined).launch {
                    // The token is stored only when the refresh returns non-null, but the status
                    // event and the analytics log still fire either way.
                    orgTokenService.refreshOrgToken(orgId)?.let { storage.putOrgToken(orgId, it)
                    }

                    AuthStatusBus.statusFlow.emit(this@OrgToken)
                    AnalyticsTracker.logEvent(RoehlApplication.getApplicationContext(), "unauthorized", "auth_token", "org_token")
                }
            }
            return response
        }
    }

    /**
     * Always sends the given value and inherits the pass-through 401 handling.
     */
    class FixedToken(val value: String) : AuthToken() {
        override fun getToken(): String = value
    }

    object RefreshToken : AuthToken() {
        override fun getToken(): String? = storage.refreshToken

        override fun checkUnauthorizedError(response: Response): Response {
            return when(response.code) {
                200 -> {
                    // peek so the body stays readable for the caller
                    val t = response.peekBody(Long.MAX_VALUE).string()
                    if(t.isEmpty()) throw IllegalStateException("Get empty IdToken")
                    val session = storage
                    session.saveTokens(t, session.refreshToken, null)
                    response
                }

                401 -> {
                    // Sessions are cleared before the status is emitted, so listeners already see
                    // the signed-out state.
                    CoroutineScope(Dispatchers.Unconfined).launch {
                        RoehlApplication.getInstance().clearAllSessions()
                        AuthStatusBus.statusFlow.emit(this@RefreshToken)

                        AnalyticsTracker.logEvent(RoehlApplication.getApplicationContext(), "unauthorized", "auth_token", "refresh_token")
                    }
                    response
                }
                else -> response
            }
        }
    }

    object IdToken2 : AuthToken() {
        override fun getToken(): String? = storage.idToken?.token

        override fun checkUnauthorizedError(response: Response): Response {
            if(response.code == 401) {
                CoroutineScope(Dispatchers.Unconfined).launch {
                    // The emit waits until refreshIdToken returns, because both run in the same
                    // coroutine.
                    authService.refreshIdToken()

                    AuthStatusBus.statusFlow.emit(this@IdToken2)

                    AnalyticsTracker.logEvent(RoehlApplication.getApplicationContext(), "unauthorized", "auth_token", "id_token")
                }
            }
            return response
        }
    }

    object MeiMobToken : AuthToken() {
        override fun getToken(): String? = storage.userId

        override fun checkUnauthorizedError(response: Response): Response {
            if(response.code == 401) {
                CoroutineScope(Dispatchers.Unconfined).launch {
                    // Unlike the other tokens, no status event is emitted, and userId changes only
                    // if the refresh returns non-null.
                    authService.refreshMallToken()?.let { storage.userId = it }
                }
            }
            return response
        }
    }
}
