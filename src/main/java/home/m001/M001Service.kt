package home.m001

import api.AuthToken
import life.roehl.home.api.data.contract.Contract
import life.roehl.home.api.data.device.m001.M001Environment
import life.roehl.home.api.data.device.m001.M001Error
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import life.roehl.home.api.data.device.timer.TimerData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Tag

/**
 * The cloud's calls for one M001 purifier: its settings (power, mode, airflow, lock, light, mute,
 * timer), its air readings, its latest error code, its auto-off timer and the contract it runs
 * under. Each call is
 * sent with the org token of the device's organisation.
 */
interface M001Service {
    @GET("org/{orgId}/device/{deviceId}/m001/setting")
    suspend fun fetchConfigSetting(@Path("orgId") orgId: String, @Path("deviceId") deviceId: String,
                                   @Tag token: AuthToken): M001V2ConfigSetting

    @PUT("org/{orgId}/device/{deviceId}/m001/setting")
    suspend fun updateConfigSetting(@Path("orgId") orgId: String, @Path("deviceId") deviceId: String,
                                    @Body setting: M001V2ConfigSetting, @Tag token: AuthToken): Response<Unit>

    @GET("org/{orgId}/device/{deviceId}/m001/environment")
    suspend fun fetchEnvironment(@Path("orgId") orgId: String, @Path("deviceId") deviceId: String,
                                 @Tag token: AuthToken): M001Environment

    /**
     * An empty body (204) means the device reports no error.
     */
    @GET("org/{orgId}/device/{deviceId}/m001/error")
    suspend fun fetchErrorCode(@Path("orgId") orgId: String, @Path("deviceId") deviceId: String,
                               @QueryMap query: Map<String, String>,
                               @Tag token: AuthToken = AuthToken.OrgToken(orgId)): Response<M001Error>

    /** The device's auto-off timer; an empty body when none is set. */
    @GET("org/{orgId}/device/{deviceId}/timer")
    suspend fun fetchTimer(@Path("orgId") orgId: String, @Path("deviceId") deviceId: String,
                           @Tag token: AuthToken): Response<TimerData>

    @GET("org/{orgId}/device/{deviceId}/contract")
    suspend fun fetchContract(@Path("orgId") orgId: String, @Path("deviceId") deviceId: String,
                              @Tag token: AuthToken): Contract
}
