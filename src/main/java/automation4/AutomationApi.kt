/*
 * Declares the automation endpoints as suspend Retrofit calls that list, create, fetch, update and
 * delete Automation records under v1/automation, each passing an AuthToken as a request tag.
 */
package automation4

import api.AuthToken
import retrofit2.http.Tag
import life.roehl.home.api.data.automation.Automation
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit specification for the automation service
 */
interface AutomationApi {

    /**
     * A null deviceId drops the device query parameter entirely, so the request goes out as plain
     * v1/automation.
     */
    @GET("v1/automation")
    suspend fun getAutomations(
            @Query(value = "device") deviceId: String?,
            @Tag idToken: AuthToken
    ): List<Automation>

    @POST("v1/automation")
    suspend fun createAutomation(
            @Body automation: Automation,
            @Tag idToken: AuthToken
    )

    @DELETE("v1/automation/{automationId}")
    suspend fun deleteAutomation(
            @Path("automationId") id: String,
            @Tag idToken: AuthToken
    )

    @GET("v1/automation/{automationId}")
    suspend fun getAutomation(
            @Path("automationId") id: String,
            @Tag idToken: AuthToken
    ): Automation

    @PUT("v1/automation/{automationId}")
    suspend fun updateAutomation(
            @Path("automationId") id: String,
            @Body automation: Automation,
            @Tag idToken: AuthToken
    )
}
