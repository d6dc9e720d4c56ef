// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: automations (conditions that switch a set of devices), on
// api.vendor.example/app/ (automation4/AutomationApi.kt): GET v1/automation?device= (the user's
// automations, or those acting on that device), POST v1/automation {Automation} (the new one gets an
// automationId), GET, PUT and DELETE v1/automation/{id}. Automations are keyed by automationId and
// belong to the user who created them; deviceCount is the number of their devices.
// Defined errors: 420 another enabled automation acts on one of the devices with a condition of the
// same trigger, 421 one of the devices has a schedule (AssetArea); both only when forceUpdate is not
// true. 404 unknown automation.

package server

import com.google.gson.JsonObject
import server.AuthArea.Companion.str
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class AutomationArea : Area {
    /** Automations by id (Automation JSON), with the owner's user id under "ownerId". */
    val automations = ConcurrentHashMap<String, JsonObject>()

    private lateinit var server: StandInServer

    private fun JsonObject.list(name: String): List<JsonObject> =
        get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()

    private fun JsonObject.deviceIds(): Set<String> = list("devices").mapNotNull { it.str("deviceId") }.toSet()

    /** The defined error this automation runs into, null when it can be saved. */
    private fun conflict(automation: JsonObject, ownId: String?): ServerResponse? {
        if (automation.get("forceUpdate")?.takeIf { it.isJsonPrimitive }?.asBoolean == true) return null
        val devices = automation.deviceIds()
        val triggers = automation.list("conditions").mapNotNull { it.str("triggerBy") }.toSet()
        val other = automations.values.any { it.str("automationId") != ownId && it.get("enable")?.asBoolean != false &&
            it.deviceIds().any(devices::contains) && it.list("conditions").any { c -> c.str("triggerBy") in triggers } }
        if (other) return Json.error(420, "conflicts with another automation", 420)
        val schedules = try {
            server.area<AssetArea>().schedules.values.any { it.str("deviceId") in devices }
        } catch (e: IllegalStateException) {
            false
        }
        return if (schedules) Json.error(421, "conflicts with a schedule", 421) else null
    }

    private fun stored(automation: JsonObject, id: String, ownerId: String) = automation.apply {
        addProperty("automationId", id)
        addProperty("ownerId", ownerId)
        addProperty("deviceCount", deviceIds().size)
    }

    override fun install(server: StandInServer) {
        this.server = server

        server.get("/app/v1/automation", host = API_HOST) { request ->
            val userId = AuthArea.userId(request) ?: return@get Json.error(401, "unauthorized", 401)
            val device = request.param("device")?.takeIf { it.isNotEmpty() }
            Json.ok(automations.values.filter { if (device == null) it.str("ownerId") == userId else device in it.deviceIds() }
                .sortedBy { it.str("automationId") })
        }
        server.post("/app/v1/automation", host = API_HOST) { request ->
            val userId = AuthArea.userId(request) ?: return@post Json.error(401, "unauthorized", 401)
            val automation = request.json().asJsonObject
            conflict(automation, null)?.let { return@post it }
            val id = "automation-" + UUID.randomUUID()
            automations[id] = stored(automation, id, userId)
            Json.empty()
        }
        server.get("/app/v1/automation/([^/]+)", host = API_HOST) { request ->
            Json.ok(automations[request.groups[0]] ?: return@get Json.error(404, "unknown automation", 404))
        }
        server.put("/app/v1/automation/([^/]+)", host = API_HOST) { request ->
            val old = automations[request.groups[0]] ?: return@put Json.error(404, "unknown automation", 404)
            val automation = request.json().asJsonObject
            conflict(automation, request.groups[0])?.let { return@put it }
            automations[request.groups[0]] = stored(automation, request.groups[0], old.str("ownerId")!!)
            Json.empty()
        }
        server.delete("/app/v1/automation/([^/]+)", host = API_HOST) { request ->
            automations.remove(request.groups[0]) ?: return@delete Json.error(404, "unknown automation", 404)
            Json.empty()
        }
    }

    companion object {
        const val API_HOST = "api.vendor.example"
    }
}
