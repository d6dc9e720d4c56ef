// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: what device pairing asks about a purifier found over Bluetooth.
//  - GET https://api.example/app/device/{productId}/{deviceName}/sku and .../psk
//    (service/DeviceApiService.kt, behind api/DeviceApi.java);
//  - GET https://api.vendor.example/app/v2/device/{uuid}/info and POST .../bind, body {"orgId"}
//    (app/userapi/DeviceRepository.kt). The uuid is productId followed by deviceName.
// A device once bound answers info and bind with the defined error 161 (already registered).
// A bind of a purifier the cloud made ([made]) adds it to the organisation's devices (AssetArea),
// where the lobby's data reads it.

package server

import java.util.concurrent.ConcurrentHashMap

class PairingArea : Area {
    /** The SKU each device uuid answers; a device not listed answers [DEFAULT_SKU]. */
    val skus = ConcurrentHashMap<String, String>()

    /** Bound devices: uuid to the organisation it was bound to. */
    val bound = ConcurrentHashMap<String, String>()

    /** The PSK a bind gave each device; the PSK read of a reset answers it. */
    val psks = ConcurrentHashMap<String, String>()

    /** Purifiers made: uuid to product id and device name. */
    val made = ConcurrentHashMap<String, Pair<String, String>>()

    override fun install(server: StandInServer) {
        server.get("/app/device/([^/]+)/([^/]+)/sku", host = DEVICE_HOST) { request ->
            Json.text(skus[request.groups[0] + request.groups[1]] ?: DEFAULT_SKU)
        }
        server.get("/app/device/([^/]+)/([^/]+)/psk", host = DEVICE_HOST) { request ->
            psks[request.groups[0] + request.groups[1]]?.let { Json.text(it) } ?: Json.error(404, "device not bound")
        }
        server.get("/app/v2/device/([^/]+)/info", host = API_HOST) { request ->
            if (bound.containsKey(request.groups[0])) registered()
            else Json.ok(mapOf("contract" to null))
        }
        server.post("/app/v2/device/([^/]+)/bind", host = API_HOST) { request ->
            val uuid = request.groups[0]
            if (bound.containsKey(uuid)) return@post registered()
            bound[uuid] = request.json().asJsonObject.get("orgId").asString
            made[uuid]?.let { (productId, deviceName) ->
                server.area<AssetArea>().addDevice(productId, deviceName, bound[uuid], AuthArea.userId(request), skus[uuid] ?: DEFAULT_SKU)
            }
            Json.text(psks.getOrPut(uuid) { "psk-$uuid" })
        }
    }

    private fun registered() = Json.error(400, "device already registered", 161)

    companion object {
        const val DEVICE_HOST = "api.example"
        const val API_HOST = "api.vendor.example"
        const val DEFAULT_SKU = "M001"
    }
}
