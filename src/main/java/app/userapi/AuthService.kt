package app.userapi

import api.ApiRetryPolicy
import api.AuthToken
import life.roehl.home.api.data.auth.LoginInfo
import life.roehl.home.api.data.auth.RoehlToken
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Sign-in calls behind APIAuthClient. Calls tagged ApiRetryPolicy go out without a user token;
 * calls tagged with an AuthToken carry that token.
 */
interface AuthService {
    @POST("auth/alipay/login")
    suspend fun loginAlipay(@Query("authCode") authCode: String,
                            @Tag retryPolicy: ApiRetryPolicy): RoehlToken

    @POST("auth/wechat/login")
    suspend fun loginWeChat(@Query("code") code: String,
                            @Tag retryPolicy: ApiRetryPolicy): RoehlToken

    @GET("auth/alipay/info")
    suspend fun getAlipayAuthInfo(@Tag retryPolicy: ApiRetryPolicy): String

    /**
     * Sent with the refresh token; the body is the new id token.
     */
    @POST("auth/token/refresh")
    suspend fun refreshToken(@Tag token: AuthToken): String

    @POST("auth/mall/token/refresh")
    suspend fun refreshMallToken(@Tag token: AuthToken = AuthToken.IdToken2): String?

    @POST("auth/account/login")
    suspend fun loginAccountPwd(@Body loginInfo: LoginInfo,
                                @Tag retryPolicy: ApiRetryPolicy): RoehlToken

    /**
     * Sent with the verify token of a third-party login that still needs a mobile number.
     */
    @POST("auth/signup/mobile")
    suspend fun signUpWithVerificationCode(@Tag token: AuthToken,
                                           @Query("verifyId") verifyId: String,
                                           @Query("verifyCode") verifyCode: String): RoehlToken

    /**
     * Sends a code to the mobile number; the answer is the verify id that signing up needs.
     */
    @POST("auth/verify/mobile")
    suspend fun verifyMobileNumber(@Tag token: AuthToken,
                                   @Query("mobile") mobile: String): String
}
