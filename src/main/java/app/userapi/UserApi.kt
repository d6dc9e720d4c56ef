/*
 * Declares Retrofit suspend endpoints for reading and changing a user's account data under
 * user/{id}. Each call takes an AuthToken through @Tag, which attaches it to the OkHttp request as
 * a tag instead of sending it. Only fetchUserData gives that token a default.
 */
package app.userapi

import api.AuthToken
import life.roehl.home.api.data.auth.VerifyCodeRequest
import life.roehl.home.api.data.auth.VerifyId
import life.roehl.home.api.data.user.UserData
import life.roehl.home.api.data.user.UserInfo
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag
import okhttp3.RequestBody

interface UserApi {
    /**
     * A nullable return type lets the converter yield null for an empty body.
     */
    @GET("user/{uid}/data")
    suspend fun fetchUserData(@Path("uid") userId: String,
                              @Tag idToken: AuthToken = AuthToken.IdToken2
    ): UserData?
    @POST("user/{uid}/data/info/photo")
    suspend fun uploadPhoto(@Path("uid") userId: String,
                            @Body imageBytes: RequestBody,
                            @Tag idToken: AuthToken
    ): String
    /**
     * Endpoints with no declared return type complete without reading a result.
     */
    @POST("user/{uid}/data/info/locale/{locale}")
    suspend fun updateLocale(@Path("uid") userId: String,
                            @Path("locale") locale: String,
                            @Tag idToken: AuthToken
    )
    /**
     * verifyMobile returns a VerifyId, while updateMobile takes the same request type and returns
     * nothing.
     */
    @POST("user/{userId}/verify/mobile")
    suspend fun verifyMobile(@Path("userId") userId: String, @Body body: VerifyCodeRequest,
                             @Tag idToken: AuthToken): VerifyId
    @PUT("user/{userId}/data/mobile")
    suspend fun updateMobile(@Path("userId") userId: String, @Body body: VerifyCodeRequest,
                             @Tag idToken: AuthToken)

    @PATCH("user/{userId}/data/info")
    suspend fun updateInfo(@Path("userId") userId: String,
                           @Body userInfo: UserInfo,
                           @Tag idToken: AuthToken): String
    @DELETE("user/{userid}")
    suspend fun deleteUser(@Path("userid") userId: String,
                           @Tag idToken: AuthToken
    )
}
