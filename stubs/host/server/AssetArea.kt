// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: the user's purifiers and what is read and set on them. Devices are
// keyed by uuid (product id followed by device name); a device belongs to an organization
// (OrgArea) and, for the asset list, to its owner.
//  - api.vendor.example/app/v2/ (app/userapi/DeviceService.kt, DeviceApiClient.kt,
//    MetricsRepository.kt, TimerApi.kt, ScheduleApi.kt): GET device/asset; DELETE
//    device/{uuid}/bind; PATCH device/{pid}/{name} {field: value} (assetName or name: the nickname); GET m001/{pid}/{name}/asset;
//    POST m001/batch {controlList, m001ConfigSetting}; GET m001/{pid}/{name}/carbon/poster and
//    .../metrics?scope=&start=&end= (the device's readings from start, in epoch seconds, up to
//    end: PM2.5 and VOC points, each reading for scope all, one average per local day for day and
//    per month for month; a VOC card, a carbon card with its picture); PUT device/timer/batch and POST
//    device/timer/batch/clear {deviceIds, executeAt, executeAtGMT} (into DeviceArea's timers); GET device/{id}/schedule; POST
//    schedule (answers the new id); PUT schedule/{id}; PUT schedule/{id}/enable?enable=; DELETE
//    schedule/{id}; POST schedule/batch {deviceIds, timeMachine} and schedule/batch/clear;
//  - api.example/app/ (service/ReportApiService.kt, DeviceApiService.kt,
//    ScheduleApiService.kt): GET and POST m001/{pid}/{name}/filter/supply, POST .../filter/reset,
//    POST m001/{pid}/{name}/on and /off; PUT device/{pid}/{name}/name?name= (api/TimerApi.java, the
//    nickname); GET m001/{pid}/{name}/asset (as on api.vendor.example, for api/TimerApi.java); GET contract, contract/{id}, PUT
//    contract/{id}/owner?ownerMobile=&newOwnerMobile=; GET notification, PUT
//    notification/{id}/read;
//  - GET https://file.vendor.example/poster/{name}.png: each poster picture (and the carbon card's)
//    a plain one-colour PNG.
// Batch calls answer 409 {"code": 409, "Errors": [{deviceId, error: {code, message}}]} listing
// the devices not known here (BatchErrorV2Response). Defined errors: 254 filter supply limit reached, 404 unknown device or
// contract, 235 no user with that mobile.

package server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import server.AuthArea.Companion.str
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AssetArea : Area {
    class Device(
        val productId: String,
        val deviceName: String,
        @Volatile var orgId: String?,
        @Volatile var ownerId: String?,
        @Volatile var sku: String? = "M001",
        @Volatile var assetName: String? = null,
    ) {
        val uuid: String get() = productId + deviceName

        @Volatile var connected: Boolean = true
        @Volatile var hepa: String = "80"
        @Volatile var fw: String = "1.0.0"

        /** The M001V2ConfigSetting the device reports, as JSON fields. */
        val setting: MutableMap<String, Any?> = ConcurrentHashMap<String, Any?>().apply {
            put("productId", productId); put("deviceName", deviceName); put("on", true); put("auto", true)
            put("mode", "auto"); put("light", true); put("safetyLock", false); put("scheduler", false)
            put("speaker", true); put("fw", "1.0.0"); put("airflow", 23)
        }

        /** How many replacement filters were requested. */
        @Volatile var filterRequests: Int = 0

        /** Air readings the device reported, for its reports (metrics). */
        val readings = CopyOnWriteArrayList<Reading>()
    }

    /** One air reading of a device: PM2.5 in µg/m³, VOC in mg/m³. */
    class Reading(val at: Instant, val pm25: Float, val voc: Float)

    /** Devices by uuid. */
    val devices = ConcurrentHashMap<String, Device>()

    /** Schedules by id (ScheduleData JSON, with its deviceId). */
    val schedules = ConcurrentHashMap<String, JsonObject>()

    /** Rental contracts by id (Contract JSON). */
    val contracts = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** Notifications of each user (Notification JSON). */
    val notifications = ConcurrentHashMap<String, CopyOnWriteArrayList<MutableMap<String, Any?>>>()

    /** Carbon posters every device answers (CarbonPoster JSON). */
    val posters = CopyOnWriteArrayList<Map<String, Any?>>(listOf(
        mapOf("content" to listOf(mapOf("title" to "CO2", "subtitle" to "12 kg saved")),
            "imageUrl" to "https://file.vendor.example/poster/1.png",
            "logoLockupUrl" to "https://file.vendor.example/poster/logo.png",
            "qrCode" to "https://file.vendor.example/poster/qrcode.png"),
        mapOf("content" to listOf(mapOf("title" to "Clean air", "subtitle" to "30 days")),
            "imageUrl" to "https://file.vendor.example/poster/2.png",
            "logoLockupUrl" to "https://file.vendor.example/poster/logo.png",
            "qrCode" to "https://file.vendor.example/poster/qrcode.png"),
    ))

    /** Replacement filters one device may request before the limit (254). */
    @Volatile
    var filterSupplyLimit: Int = 1

    private lateinit var server: StandInServer

    fun addDevice(productId: String, deviceName: String, orgId: String?, ownerId: String?, sku: String? = "M001"): Device =
        Device(productId, deviceName, orgId, ownerId, sku).also { devices[it.uuid] = it }

    fun device(productId: String, deviceName: String): Device? = devices[productId + deviceName]

    fun devicesOf(orgId: String): List<Device> = devices.values.filter { it.orgId == orgId }.sortedBy { it.uuid }

    /** LobbyData JSON of the device. */
    fun lobbyData(device: Device): Map<String, Any?> = mapOf(
        "nickname" to device.assetName,
        "connected" to device.connected,
        "productId" to device.productId,
        "deviceName" to device.deviceName,
        "setting" to device.setting,
        "consumable" to mapOf("hepa" to device.hepa),
        "contract" to null,
    )

    /** DevicePolicyDocument JSON of the device, as org tokens carry it. */
    fun policyDocument(device: Device): Map<String, Any?> =
        mapOf("productId" to device.productId, "deviceName" to device.deviceName, "type" to "m001", "sku" to device.sku)

    fun addNotification(userId: String, title: String, content: String, templateId: Int = 0, params: Map<String, String> = emptyMap()) {
        notifications.getOrPut(userId) { CopyOnWriteArrayList() }.add(ConcurrentHashMap<String, Any?>().apply {
            put("id", "notification-" + UUID.randomUUID()); put("senderId", "system"); put("receiverId", userId)
            put("type", "system"); put("title", title); put("templateId", templateId); put("params", params)
            put("content", content); put("updatedAt", Instant.now().toString()); put("read", false)
        })
    }

    private fun userIds(request: ServerRequest): String? = AuthArea.userId(request)

    private fun assetDevice(device: Device): Map<String, Any?> = mapOf(
        "orgId" to device.orgId,
        "productId" to device.productId,
        "deviceName" to device.deviceName,
        "type" to "m001",
        "sku" to device.sku,
        "assetName" to device.assetName,
        "contract" to contracts.values.firstOrNull { it["productId"] == device.productId && it["deviceName"] == device.deviceName }
            ?.let { mapOf("stoppedAt" to it["stoppedAt"], "status" to it["status"]) },
    )

    /** The devices of the user: those the user owns and those of the user's organizations. */
    private fun visibleDevices(userId: String): List<Device> {
        val orgIds = try {
            server.area<OrgArea>().orgIdsOf(userId).toSet()
        } catch (e: IllegalStateException) {
            emptySet()
        }
        return devices.values.filter { it.ownerId == userId || it.orgId in orgIds }.sortedBy { it.uuid }
    }

    /** Applies the batch to the devices known here; the others are listed in a 409 answer. */
    private fun batch(ids: List<String>, apply: (Device) -> Unit): ServerResponse {
        val unknown = ids.filter { devices[it] == null }
        ids.mapNotNull { devices[it] }.forEach(apply)
        if (unknown.isEmpty()) return Json.empty()
        return Json.ok(mapOf("code" to 409, "message" to "some devices failed", "Errors" to unknown.map { uuid ->
            mapOf("deviceId" to uuid, "error" to mapOf("code" to 404, "message" to "unknown device"))
        }), 409)
    }

    /**
     * M001Metrics JSON of the readings, nothing without readings. Scope all gives each reading; day
     * and month one point per local day or month, the average of its readings at the last one's time.
     */
    private fun metrics(readings: List<Reading>, scope: String?): List<Map<String, Any?>> {
        if (readings.isEmpty()) return emptyList()
        val zone = ZoneId.systemDefault()
        val period: (Reading) -> Any = when (scope) {
            "day" -> { reading -> reading.at.atZone(zone).toLocalDate() }
            "month" -> { reading -> YearMonth.from(reading.at.atZone(zone)) }
            else -> { reading -> reading }
        }
        val averages = readings.sortedBy { it.at }.groupBy(period).values.map { group ->
            Reading(group.last().at, group.map { it.pm25 }.average().toFloat(), group.map { it.voc }.average().toFloat())
        }
        fun points(value: (Reading) -> Float) = averages.map { mapOf("value" to value(it).toString(), "updatedAt" to it.at.toString()) }
        fun card(name: String, title: String, subtitle: String, imageUrl: String? = null) =
            mapOf("name" to name, "imageUrl" to imageUrl, "content" to listOf(mapOf("title" to title, "subtitle" to subtitle)))
        val vocAverage = "%.2f".format(readings.map { it.voc }.average())
        return listOf(
            mapOf("topic" to "carbon", "index" to 0, "data" to listOf(mapOf("items" to listOf(
                card("Carbon", "Clean air", "${readings.size} readings", "https://file.vendor.example/poster/carbon.png"))))),
            mapOf("topic" to "pm2.5", "index" to 1, "data" to listOf(
                mapOf("model" to "benchmark", "benchmarkTitle" to "WHO", "items" to averages.map { mapOf("value" to "15", "updatedAt" to it.at.toString()) }),
                mapOf("model" to "normal", "items" to points { it.pm25 }))),
            mapOf("topic" to "voc", "index" to 2, "data" to listOf(
                mapOf("model" to "benchmark", "benchmarkTitle" to "WHO", "items" to listOf(mapOf("value" to "0.6"))),
                mapOf("model" to "normal", "items" to points { it.voc }),
                mapOf("items" to listOf(card("VOC", "Average", vocAverage))))),
        )
    }

    private fun JsonElement?.uuidList(): List<String> =
        this?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()

    override fun install(server: StandInServer) {
        this.server = server

        // ---- assets (api.vendor.example/app/v2/) ----
        server.get("/app/v2/device/asset", host = API_HOST) { request ->
            val userId = userIds(request) ?: return@get Json.error(401, "unauthorized", 401)
            Json.ok(visibleDevices(userId).map(::assetDevice))
        }
        server.delete("/app/v2/device/([^/]+)/bind", host = API_HOST) { request ->
            val device = devices.remove(request.groups[0]) ?: return@delete Json.error(404, "unknown device", 404)
            try {
                server.area<PairingArea>().bound.remove(device.uuid)
            } catch (e: IllegalStateException) {
            }
            Json.empty()
        }
        server.patch("/app/v2/device/([^/]+)/([^/]+)", host = API_HOST) { request ->
            val device = device(request.groups[0], request.groups[1]) ?: return@patch Json.error(404, "unknown device", 404)
            request.json().asJsonObject.let { it.str("assetName") ?: it.str("name") }?.let { device.assetName = it }
            Json.empty()
        }
        val assetDetail: Handler = detail@{ request ->
            val device = device(request.groups[0], request.groups[1]) ?: return@detail Json.error(404, "unknown device", 404)
            val contract = contracts.values.firstOrNull { it["productId"] == device.productId && it["deviceName"] == device.deviceName }
            Json.ok(mapOf(
                "contract" to contract,
                "subscriberMobile" to contract?.get("subscriberMobile"),
                "assetName" to device.assetName,
                "consumables" to mapOf("hepa" to device.hepa),
                "fw" to device.fw,
            ))
        }
        server.get("/app/v2/m001/([^/]+)/([^/]+)/asset", host = API_HOST, assetDetail)
        server.get("/app/m001/([^/]+)/([^/]+)/asset", host = DEVICE_HOST, assetDetail)

        // ---- batch control, posters, metrics (api.vendor.example/app/v2/) ----
        server.post("/app/v2/m001/batch", host = API_HOST) { request ->
            val body = request.json().asJsonObject
            val ids = body.getAsJsonArray("controlList")?.map { it.asJsonObject.let { d -> d.str("productId") + d.str("deviceName") } }.orEmpty()
            val setting = body.getAsJsonObject("m001ConfigSetting")
            batch(ids) { device ->
                setting?.entrySet()?.forEach { (key, value) ->
                    if (!value.isJsonNull && key != "productId" && key != "deviceName") device.setting[key] = Json.gson.fromJson(value, Any::class.java)
                }
            }
        }
        server.get("/app/v2/m001/([^/]+)/([^/]+)/carbon/poster", host = API_HOST) { request ->
            device(request.groups[0], request.groups[1]) ?: return@get Json.error(404, "unknown device", 404)
            Json.ok(posters)
        }
        server.get("/poster/[^/]+\\.png", host = AppFilesArea.FILE_HOST) { request -> Json.png(request.path) }
        server.get("/app/v2/m001/([^/]+)/([^/]+)/metrics", host = API_HOST) { request ->
            val device = device(request.groups[0], request.groups[1]) ?: return@get Json.error(404, "unknown device", 404)
            val start = request.param("start")?.toLongOrNull() ?: 0
            val end = request.param("end")?.toLongOrNull() ?: Long.MAX_VALUE
            Json.ok(metrics(device.readings.filter { it.at.epochSecond in start until end }, request.param("scope")))
        }

        // ---- off timer (api.vendor.example/app/v2/) ----
        server.put("/app/v2/device/timer/batch", host = API_HOST) { request ->
            val body = request.json().asJsonObject
            batch(body.get("deviceIds").uuidList()) { device ->
                server.area<DeviceArea>().timers[device.uuid] = JsonObject().apply {
                    addProperty("deviceId", device.uuid)
                    listOf("executeAt", "executeAtGMT").forEach { key -> body.get(key)?.let { add(key, it) } }
                }
            }
        }
        server.post("/app/v2/device/timer/batch/clear", host = API_HOST) { request ->
            batch(request.json().asJsonObject.get("deviceIds").uuidList()) { server.area<DeviceArea>().timers.remove(it.uuid) }
        }

        // ---- schedules (api.vendor.example/app/v2/) ----
        server.get("/app/v2/device/([^/]+)/schedule", host = API_HOST) { request ->
            Json.ok(schedules.values.filter { it.str("deviceId") == request.groups[0] }.sortedBy { it.str("id") })
        }
        server.post("/app/v2/schedule", host = API_HOST) { request ->
            val schedule = request.json().asJsonObject
            val id = "schedule-" + UUID.randomUUID()
            schedule.addProperty("id", id)
            schedules[id] = schedule
            Json.text(id)
        }
        server.put("/app/v2/schedule/([^/]+)", host = API_HOST) { request ->
            if (!schedules.containsKey(request.groups[0])) return@put Json.error(404, "unknown schedule", 404)
            schedules[request.groups[0]] = request.json().asJsonObject.apply { addProperty("id", request.groups[0]) }
            Json.empty()
        }
        server.put("/app/v2/schedule/([^/]+)/enable", host = API_HOST) { request ->
            val schedule = schedules[request.groups[0]] ?: return@put Json.error(404, "unknown schedule", 404)
            schedule.addProperty("enable", request.param("enable") == "true")
            Json.empty()
        }
        server.delete("/app/v2/schedule/([^/]+)", host = API_HOST) { request ->
            schedules.remove(request.groups[0]) ?: return@delete Json.error(404, "unknown schedule", 404)
            Json.empty()
        }
        server.post("/app/v2/schedule/batch", host = API_HOST) { request ->
            val body = request.json().asJsonObject
            val template = body.getAsJsonObject("timeMachine")
            batch(body.get("deviceIds").uuidList()) { device ->
                val schedule = template?.deepCopy() ?: JsonObject()
                val id = "schedule-" + UUID.randomUUID()
                schedule.addProperty("id", id)
                schedule.addProperty("deviceId", device.uuid)
                schedules[id] = schedule
                device.setting["scheduler"] = true
            }
        }
        server.post("/app/v2/schedule/batch/clear", host = API_HOST) { request ->
            batch(request.json().asJsonObject.get("deviceIds").uuidList()) { device ->
                schedules.values.removeIf { it.str("deviceId") == device.uuid }
                device.setting["scheduler"] = false
            }
        }

        // ---- filter and power (api.example/app/) ----
        server.get("/app/m001/([^/]+)/([^/]+)/filter/supply", host = DEVICE_HOST) { request ->
            val device = device(request.groups[0], request.groups[1]) ?: return@get Json.error(404, "unknown device", 404)
            if (device.filterRequests >= filterSupplyLimit) Json.error(400, "filter supply limit reached", 254) else Json.empty()
        }
        server.post("/app/m001/([^/]+)/([^/]+)/filter/supply", host = DEVICE_HOST) { request ->
            val device = device(request.groups[0], request.groups[1]) ?: return@post Json.error(404, "unknown device", 404)
            if (device.filterRequests >= filterSupplyLimit) return@post Json.error(400, "filter supply limit reached", 254)
            device.filterRequests++
            Json.empty()
        }
        server.post("/app/m001/([^/]+)/([^/]+)/filter/reset", host = DEVICE_HOST) { request ->
            val device = device(request.groups[0], request.groups[1]) ?: return@post Json.error(404, "unknown device", 404)
            device.hepa = "100"
            Json.empty()
        }
        server.post("/app/m001/([^/]+)/([^/]+)/(on|off)", host = DEVICE_HOST) { request ->
            val device = device(request.groups[0], request.groups[1]) ?: return@post Json.error(404, "unknown device", 404)
            device.setting["on"] = request.groups[2] == "on"
            Json.empty()
        }
        server.put("/app/device/([^/]+)/([^/]+)/name", host = DEVICE_HOST) { request ->
            val device = device(request.groups[0], request.groups[1]) ?: return@put Json.error(404, "unknown device", 404)
            device.assetName = request.param("name")
            Json.empty()
        }

        // ---- contracts and notifications (api.example/app/) ----
        server.get("/app/contract", host = DEVICE_HOST) { request ->
            val userId = userIds(request) ?: return@get Json.error(401, "unauthorized", 401)
            Json.ok(contracts.values.filter { it["ownerId"] == userId || it["subscriberId"] == userId }.sortedBy { it["id"].toString() })
        }
        server.get("/app/contract/([^/]+)", host = DEVICE_HOST) { request ->
            contracts[request.groups[0]]?.let { Json.ok(it) } ?: Json.error(404, "unknown contract", 404)
        }
        server.put("/app/contract/([^/]+)/owner", host = DEVICE_HOST) { request ->
            val contract = contracts[request.groups[0]] ?: return@put Json.error(404, "unknown contract", 404)
            val mobile = request.param("newOwnerMobile").orEmpty()
            val owner = try {
                server.area<AuthArea>().accounts[mobile]
            } catch (e: IllegalStateException) {
                null
            } ?: return@put Json.error(400, "no user with that mobile", 235)
            contract["ownerId"] = owner.userId
            contract["ownerMobile"] = mobile
            contract.remove("orgName")
            contract.remove("nickname")
            Json.empty()
        }
        server.get("/app/notification", host = DEVICE_HOST) { request ->
            val userId = userIds(request) ?: return@get Json.error(401, "unauthorized", 401)
            Json.ok(notifications[userId].orEmpty().reversed())
        }
        server.put("/app/notification/([^/]+)/read", host = DEVICE_HOST) { request ->
            val userId = userIds(request) ?: return@put Json.error(401, "unauthorized", 401)
            val notification = notifications[userId]?.firstOrNull { it["id"] == request.groups[0] }
                ?: return@put Json.error(404, "unknown notification", 404)
            notification["read"] = true
            Json.empty()
        }
    }

    companion object {
        const val API_HOST = "api.vendor.example"
        const val DEVICE_HOST = "api.example"
    }
}
