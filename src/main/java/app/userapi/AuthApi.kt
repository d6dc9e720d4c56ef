package app.userapi

import api.ApiRetryPolicy
import api.AuthToken
import life.roehl.home.api.data.auth.ForgetPasswordRequest
import life.roehl.home.api.data.auth.LoginRequest
import life.roehl.home.api.data.auth.RoehlToken
import life.roehl.home.api.data.auth.SignUpRequest
import life.roehl.home.api.data.auth.VerifyCodeRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Phone sign-in, sign-up and password reset. The first code request goes out without a token;
 * the later steps carry the verify token the step before returned.
 */
interface AuthApi {
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest,
                      @Tag retryPolicy: ApiRetryPolicy): RoehlToken

    @POST("auth/verify")
    suspend fun verifyCode(@Body request: VerifyCodeRequest,
                           @Tag retryPolicy: ApiRetryPolicy): RoehlToken

    @POST("auth/verify")
    suspend fun verifyCode(@Body request: VerifyCodeRequest,
                           @Tag token: AuthToken): RoehlToken

    @POST("auth/signup")
    suspend fun signUp(@Body request: SignUpRequest,
                       @Tag token: AuthToken): RoehlToken

    @POST("auth/password/forget")
    suspend fun forgetPassword(@Body request: ForgetPasswordRequest,
                               @Tag token: AuthToken)
}
