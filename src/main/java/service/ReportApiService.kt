package service

import api.AuthToken
import app.userapi.FilterService
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Retrofit service behind api.ReportApi (api.example/app/): the filter calls of FilterService and
 * the power switch of one purifier (product id and device name), sent with the token of the
 * organization the purifier belongs to.
 */
interface ReportApiService : FilterService {
    @POST("m001/{productId}/{deviceName}/on")
    suspend fun turnOn(@Tag orgToken: AuthToken,
                       @Path("productId") productId: String,
                       @Path("deviceName") deviceName: String)

    @POST("m001/{productId}/{deviceName}/off")
    suspend fun turnOff(@Tag orgToken: AuthToken,
                        @Path("productId") productId: String,
                        @Path("deviceName") deviceName: String)
}
