package service

import api.ApiRetryPolicy
import api.AuthToken
import life.roehl.home.api.data.contract.Contract
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Retrofit service behind api.DeviceApi (api.example/app/): what pairing reads about a purifier
 * it has found over Bluetooth, by product id and device name.
 */
interface DeviceApiService {
    /** The purifier's SKU; asked without the user's token. */
    @GET("device/{productId}/{deviceName}/sku")
    suspend fun fetchDeviceSku(@Path("productId") productId: String,
                               @Path("deviceName") deviceName: String,
                               @Tag policy: ApiRetryPolicy): String?

    /** The purifier's PSK, for the organisation it is bound to (reset of its Wi-Fi). */
    @GET("device/{productId}/{deviceName}/psk")
    suspend fun fetchPsk(@Tag orgToken: AuthToken,
                         @Path("productId") productId: String,
                         @Path("deviceName") deviceName: String): String

    /** The rental contracts of the user. */
    @GET("contract")
    suspend fun getContracts(@Tag idToken: AuthToken): List<Contract>

    @GET("contract/{contractId}")
    suspend fun getContract(@Path("contractId") contractId: String,
                            @Tag idToken: AuthToken): Contract

    /** Gives the contract to the user with newOwnerMobile; a defined error when there is none. */
    @PUT("contract/{contractId}/owner")
    suspend fun changeContractOwner(@Path("contractId") contractId: String,
                                    @Query("ownerMobile") ownerMobile: String,
                                    @Query("newOwnerMobile") newOwnerMobile: String,
                                    @Tag idToken: AuthToken)
}
