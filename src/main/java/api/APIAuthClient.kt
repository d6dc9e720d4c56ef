/*
 * Wraps AuthService calls for third-party login, Alipay auth info and token refresh, turning any
 * thrown Exception into a fallback value instead of letting it propagate. Each method casts the
 * ApiClient service to AuthService; the login and auth-info calls pass ApiRetryPolicy.DEFAULT,
 * while the refresh calls do not. On failure the logins and mall refresh return null, auth info
 * returns an empty string, and id refresh returns false; only the two refresh methods log the
 * error.
 */
package api

import app.userapi.AuthService
import life.roehl.home.api.data.auth.RoehlToken
import network.ApiClient
import runtime.Logger

class APIAuthClient(baseUrl: String = "https://api.vendor.example/app/") : ApiClient(
    baseUrl, AuthService::class.java
) {

    /**
     * 支付宝登录
     */
    suspend fun loginAlipay(authCode: String): RoehlToken? {
        return try {
            (service as AuthService).loginAlipay(authCode, ApiRetryPolicy.DEFAULT)
        } catch (e: Exception) {
            e.toString()
            null
        }
    }

    /**
     * 微信登录
     */
    suspend fun loginWeChat(code: String): RoehlToken? {
        return try {
            (service as AuthService).loginWeChat(code, ApiRetryPolicy.DEFAULT)
        } catch (e: Exception) {
            e.toString()
            null
        }
    }

    suspend fun getAlipayAuthInfo(): String {
        return try {
            (service as AuthService).getAlipayAuthInfo(ApiRetryPolicy.DEFAULT)
        } catch (e: Exception) {
            e.toString()
            ""
        }
    }

    suspend fun refreshIdToken(): Boolean {
        return try {
            (service as AuthService).refreshToken(AuthToken.RefreshToken)
            // Success means only that refreshToken did not throw; its return value is ignored.
            true
        } catch (e: Exception) {
            Logger.error("Refresh id token fail.", e)
            false
        }
    }

    suspend fun refreshMallToken(): String? {
        return try {
            (service as AuthService).refreshMallToken()
        } catch (e: Exception) {
            Logger.error("Refresh mall token fail.", e)
            null
        }
    }
}
