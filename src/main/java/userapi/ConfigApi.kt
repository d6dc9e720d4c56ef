package userapi

import api.ApiRetryPolicy
import life.roehl.home.api.data.config.AlertConfig
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Remote settings read after each login; neither call needs the user's token.
 */
interface ConfigApi {
    @GET("config/alert")
    suspend fun getAlertConfig(@Tag policy: ApiRetryPolicy): AlertConfig?

    /**
     * The SKUs of one product type in one colour.
     */
    @GET("config/sku")
    suspend fun getSkuList(@Query("type") type: String,
                           @Query("color") color: String,
                           @Tag policy: ApiRetryPolicy): List<String>
}
