/*
 * Builds the Retrofit services from one Gson with custom type adapters and the OkHttp client of
 * the Koin-provided NetworkManager, and wraps suspend calls into RoehlResponse values. Koin must
 * already provide a NetworkManager before create runs, since the lazy inject resolves on first
 * use. safeApiCall sorts failures: HTTP errors whose body parses as an ErrorResponse become
 * DefinedError, and everything else becomes Error.
 */
package api

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import life.roehl.home.api.converter.AirflowConverter
import life.roehl.home.api.converter.MetricItemConverter
import life.roehl.home.api.converter.OrderStatusConverter
import life.roehl.home.api.converter.ShutDownTimeConverter
import life.roehl.home.api.converter.WeekdayConverter
import life.roehl.home.api.data.ErrorResponse
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.automation.ShutDownTime
import life.roehl.home.api.data.device.Airflow
import life.roehl.home.api.data.device.metrics.MetricItem
import life.roehl.home.api.data.device.scheduler.Weekday
import life.roehl.home.api.data.order.OrderStatus
import network.NetworkManager
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import org.koin.java.KoinJavaComponent

class ApiHelper {
    companion object {
        /**
         * Resolved from Koin on the first getNetworkManager call, so every later create shares the
         * same httpClient.
         */
        private val networkManager: Lazy<NetworkManager> = KoinJavaComponent.inject(NetworkManager::class.java)
        fun getNetworkManager() = networkManager.value

        fun <T> create(baseUrl: String, apiClass: Class<T>): T {
            // the message is built but not logged
            "networkManager.okHttpClient " + getNetworkManager().httpClient.hashCode()
            // Retrofit asks converter factories in the order added, so the scalars factory claims
            // String and primitive bodies before Gson handles the rest.
            return Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(getNetworkManager().httpClient)
                .callbackExecutor(Handler(Looper.getMainLooper())::post)
                .build().run {
                    create(apiClass)
                }
        }

        /**
         * Lenient parsing lets Gson accept slightly malformed JSON; the adapters handle the listed
         * app types both in responses and in safeApiCall's error bodies.
         */
        @JvmField val gson = GsonBuilder().apply {
            registerTypeAdapter(OrderStatus::class.java, OrderStatusConverter)
            registerTypeAdapter(Weekday::class.java, WeekdayConverter)
            registerTypeAdapter(MetricItem::class.java, MetricItemConverter)
            registerTypeAdapter(Airflow::class.java, AirflowConverter)
            registerTypeAdapter(ShutDownTime::class.java, ShutDownTimeConverter)
            setLenient()
        }.create()

        /**
         * True for a failure of the API call itself: an HTTP error answer or no answer at all
         * (IOException); false for any other exception.
         */
        fun isApiException(e: Throwable?): Boolean = e is HttpException || e is java.io.IOException

        /**
         * Only an HttpException with status 401 counts; null or any other throwable gives false.
         */
        fun Throwable?.isUnauthorized(): Boolean {
            return (this as? HttpException)?.code() == 401
        }

        suspend fun <T> safeApiCall(call: suspend () -> T): RoehlResponse<T> {
            return try {
                RoehlResponse.Success(call())
            } catch (e: Throwable) {
                if (e is HttpException) {
                    // A missing error body or one Gson cannot parse yields null here, which falls
                    // through to Error.
                    val error = try {
                        gson.fromJson(e.response()?.errorBody()?.string(), ErrorResponse::class.java)
                    } catch (e: java.lang.Exception) {
                        e.toString()
                        null
                    }
                    // For example, a body carrying code 265 becomes DefinedError(265, error),
                    // which processResult maps to org_not_found.
                    if (error != null) {
                        return RoehlResponse.DefinedError(error.code, error)
                    }
                }
                // Reached for non-HTTP failures such as an IOException timeout, and for HTTP
                // errors without a readable ErrorResponse.
                RoehlResponse.Error(e)
            }

        }
    }
}
