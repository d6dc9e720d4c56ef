package app.userapi

import api.AuthToken
import life.roehl.home.api.data.device.metrics.M001Metrics
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Report metrics (carbon, PM2.5, VOC) of one M001 for a period: scope is the MetricsScope's
 * value, start and end are epoch seconds.
 */
interface MetricsRepository {
    @GET("m001/{productId}/{deviceName}/metrics")
    suspend fun loadMetrics(@Path("productId") productId: String,
                            @Path("deviceName") deviceName: String,
                            @Query("scope") scope: String,
                            @Query("start") start: Long,
                            @Query("end") end: Long,
                            @Tag idToken: AuthToken): List<M001Metrics>
}
