/*
 * Runs a login attempt on IO, turns the token returned by the caller's block into a stored
 * session, and then reports the result to an AuthStateHandler on Main. Token handling saves
 * tokens, loads user data, requires a logged-in session, registers the user id with push and
 * analytics, fetches remote config and starts a locale update in GlobalScope. loginWithProvider
 * and loginV2 differ only in which auth service their provider is given. login sorts every failure
 * in that chain into a LoginError or LoginCancelled state.
 */
package login.support

import app.di.FirebaseAnalyticsHolder
import android.util.Log
import api.APIAuthClient
import api.APIUserClient
import api.ApiRetryPolicy
import com.tencent.android.tpush.XGPushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.auth.RoehlToken
import life.roehl.home.api.data.auth.Status
import life.roehl.home.api.data.device.M001SkuPhotoMapper
import push.PushRegistry
import app.support.SessionManager
import app.userapi.AuthApi
import userapi.ConfigApi

class LoginManager(
    private val authApi: APIAuthClient,
    private val authService: AuthApi,
    val userApi: APIUserClient,
    private val configApi: ConfigApi,
    val sessionStore: SessionManager,
    private val loginListener: AuthStateHandler
) {

    // Stores the session from the token, registers the user id and refreshes the remote config
    private suspend fun handleLoginToken(token: RoehlToken?) {
        // UnRegistered is thrown with the token's verifyToken, and login passes it on unchanged
        // only if it is a LoginError.
        if (token != null && token.status == Status.SignUp) throw UnRegistered(token.verifyToken)
        // A null token skips saving, so a session that sessionStore already holds can still pass
        // the isLoggedIn check below.
        token?.let { sessionStore.saveTokens(it.idToken, it.refreshToken, null) }
        sessionStore.getUserId()?.let {
            // User data is fetched only when a user id is known, and a null result leaves the
            // stored data as it is.
            userApi.getUserData(it)?.also { userData ->
                sessionStore.updateUserData(userData)
            }

        }
        // This is thrown when no session exists after the steps above, so the listener gets
        // LoginCancelled instead of success.
        if (!sessionStore.isLoggedIn()) throw LoginCancelled.INSTANCE
        sessionStore.getUserId()?.also {
            XGPushManager.appendAccount(RoehlApplication.getInstance(), it)
            PushRegistry.getInstance().subscribe(it)
            FirebaseAnalyticsHolder.analytics?.setUserId(it)
        }
        fetchConfigSilently()
        // The locale update is not awaited and outlives the caller's scope, so onLoginSucceeded
        // can fire before it finishes.
        GlobalScope.launch(Dispatchers.IO) {
            updateLocaleSilently(this@LoginManager)
        }
    }

    // Failures are only logged; login goes on without the config
    private suspend fun fetchConfigSilently() {
        // Unconfined runs the block in the caller's thread until its first suspension.
        withContext(Dispatchers.Unconfined) {
            try {
                RoehlApplication.getInstance().alertConfig = configApi.getAlertConfig(ApiRetryPolicy.DEFAULT)
                // The alert config is stored before the SKU list is requested, so a failure here
                // still leaves it set.
                M001SkuPhotoMapper.setWhiteDeviceSku(configApi.getSkuList("airPurifier", "white", ApiRetryPolicy.DEFAULT))
            } catch (e: Exception) {
                Log.e("fetchConfigSilently", "error: $e")
            }
        }
    }

    /**
     * Success ends with onLoginSucceeded, and any exception other than LoginError reaches the listener as
     * LoginCancelled. Listener calls run on Main.
     */
    suspend fun login(block: suspend () -> RoehlToken?) {
        try {
            // The block and the session handling share one IO context, so an exception from either
            // skips onLoginSucceeded.
            withContext(Dispatchers.IO) {
                val token = block()
                handleLoginToken(token)
            }
            withContext(Dispatchers.Main) {
                loginListener.onLoginSucceeded()
            }
        } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
                when (exception) {
                    is LoginError -> loginListener.onStateChanged(exception)
                    else -> loginListener.onStateChanged(LoginCancelled.INSTANCE)
                }
            }
        }
    }

    suspend fun loginWithProvider(provider: EmailLoginService) {
        // Email login uses the APIAuthClient.
        login { provider.login(authApi) }
    }

    suspend fun loginV2(provider: PhoneLoginService) {
        // Phone login uses the AuthApi service instead.
        login { provider.login(authService) }
    }
}
