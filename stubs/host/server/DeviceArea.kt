// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: one M001 purifier's state as the device screen reads and changes it
// (home/m001/M001Service.kt), under https://api.vendor.example/app/v2/org/{orgId}/device/{deviceId}/
//  - GET/PUT m001/setting: the settings (power, mode, airflow, lock, light, mute, firmware, timer);
//    a PUT changes the fields it sends and keeps the others; timerOffRemains is not kept but added
//    by each GET: the hours left (rounded up) until the device's auto-off timer;
//  - GET m001/environment: the air readings (the filter health, hepa, of a device the lobby knows
//    is AssetArea's, which a filter reset sets); GET m001/error: the latest error code (204: none);
//  - GET timer: the auto-off timer (204: none); GET contract: the device's contract (404: none);
// and under .../app/v2/ the device calls without an org (app/userapi TimerApi): PUT/DELETE
// device/{deviceId}/timer (AssetArea's batch timer sets and clears [timers] too). (Batch control,
// reports and posters: AssetArea.)
// A device the server has not seen starts with [defaultSetting] and [defaultAmbiance]; the settings
// of a device the lobby knows (AssetArea) are its lobby card's: read from it and written to it.

package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class DeviceArea : Area {
    class Device {
        val setting: JsonObject = defaultSetting()
        var ambiance: JsonObject = defaultAmbiance()
        var error: JsonObject? = null
        var contract: JsonObject? = null
    }

    private val devices = mutableMapOf<String, Device>()

    /** Auto-off timers by device id (product id and device name). */
    val timers: MutableMap<String, JsonObject> = java.util.concurrent.ConcurrentHashMap()

    /** The device's state (created on first use), to read or set in tests. */
    fun device(orgId: String, deviceId: String): Device = synchronized(devices) {
        devices.getOrPut("$orgId/$deviceId") { Device() }
    }

    override fun install(server: StandInServer) {
        val base = "/app/v2/org/([^/]+)/device/([^/]+)"
        server.get("$base/m001/setting", host = HOST) { request ->
            val setting = device(request.groups[0], request.groups[1]).setting
            val card = server.area<AssetArea>().devices[request.groups[1]]?.setting
            Json.ok(synchronized(setting) {
                card?.forEach { (key, value) -> if (setting.has(key)) setting.add(key, Json.gson.toJsonTree(value)) }
                setting.deepCopy()
            }.apply {
                timers[request.groups[1]]?.let { addProperty("timerOffRemains", hoursUntil(it)) }
            })
        }
        server.put("$base/m001/setting", host = HOST) { request ->
            val setting = device(request.groups[0], request.groups[1]).setting
            val sent = JsonParser.parseString(request.body).asJsonObject
            val card = server.area<AssetArea>().devices[request.groups[1]]?.setting
            synchronized(setting) {
                sent.entrySet().filter { !it.value.isJsonNull && it.key != "timerOffRemains" }.forEach {
                    setting.add(it.key, it.value)
                    card?.put(it.key, Json.gson.fromJson(it.value, Any::class.java))
                }
            }
            Json.empty(200)
        }
        server.get("$base/m001/environment", host = HOST) { request ->
            val productDevice = request.groups[1]
            Json.ok(JsonObject().apply {
                addProperty("productId", productDevice)
                addProperty("deviceName", productDevice)
                add("ambiance", device(request.groups[0], productDevice).ambiance.deepCopy().apply {
                    server.area<AssetArea>().devices[productDevice]?.let { addProperty("hepa", it.hepa) }
                })
            })
        }
        server.get("$base/m001/error", host = HOST) { request ->
            device(request.groups[0], request.groups[1]).error?.let { Json.ok(it) } ?: Json.empty(204)
        }
        server.get("$base/timer", host = HOST) { request ->
            timers[request.groups[1]]?.let { Json.ok(it) } ?: Json.empty(204)
        }
        server.put("/app/v2/device/([^/]+)/timer", host = HOST) { request ->
            timers[request.groups[0]] = JsonParser.parseString(request.body).asJsonObject
            Json.empty(200)
        }
        server.delete("/app/v2/device/([^/]+)/timer", host = HOST) { request ->
            timers.remove(request.groups[0])
            Json.empty(200)
        }
        server.get("$base/contract", host = HOST) { request ->
            device(request.groups[0], request.groups[1]).contract?.let { Json.ok(it) } ?: Json.error(404, "no contract")
        }
    }

    /** Whole hours, rounded up, until the timer's executeAt (HH:mm, UTC) comes next. */
    private fun hoursUntil(timer: JsonObject): Int? {
        val (hour, minute) = timer.get("executeAt")?.asString?.split(":")?.map { it.toInt() } ?: return null
        val now = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)
        val at = now.withHour(hour).withMinute(minute).withSecond(0).withNano(0).let { if (it.isBefore(now)) it.plusDays(1) else it }
        return Math.ceil(java.time.Duration.between(now, at).seconds / 3600.0).toInt()
    }

    companion object {
        const val HOST = "api.vendor.example"
        const val JSON = "application/json; charset=utf-8"

        /** On, auto mode, airflow level 3 (raw 23), light on, sound on, unlocked, no timer. */
        fun defaultSetting() = JsonParser.parseString(
            """{"airflow":23,"auto":true,"fw":"1.0.0","light":true,"mode":"auto","on":true,""" +
                """"safetyLock":false,"speaker":true}"""
        ).asJsonObject

        /** PM2.5 12 (level 1), VOC 50 (low), 24.5 °C, 55 %, filter health 80. */
        fun defaultAmbiance() = JsonParser.parseString(
            """{"pm":"12","voc":"50","temp":24.5,"hum":55.0,"hepa":"80"}"""
        ).asJsonObject
    }
}
