// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: organizations (a home, an office...), their members, guests and look,
// and the lobby's device states, on api.vendor.example.
//  - /app/ (app/userapi/OrgRepository.kt, behind api/APIOrgClient.kt): GET org (the user's, in
//    the user's order), PUT org [{orgId}] (the new order), POST org {orgName...} (answers the new
//    id), PUT org/{id}/name?name=, GET org/info ({orgId: OrgInfo}), GET org/{id}/users, POST
//    org/{id}/token (answers an org token), POST org/{id}/user/{uid}?role=, PUT
//    org/{id}/user/{uid}/role?role=, PUT org/{id}/device/{pid}/{name}, DELETE org/{id} (the
//    root deletes it), DELETE org/{id}/user/{uid} (a member removed, or leaving: the user's own id);
//  - /app/ (data/ApiService.kt): DELETE org/{id}/guest (the signed-in guest leaves), PUT
//    org/{id}/guest/{uid}/device/{pid}/{name} (an admin cancels the guest's use of the device);
//  - /app/v2/ (userapi/LobbyService.kt, app/userapi/LanriNexRepository.kt): GET lobby ({orgId:
//    [LobbyData]}), GET org/{id}/lobby, GET org/background, PUT org/{id} {OrgInfo};
//  - GET https://file.vendor.example/background/{name}.png: each background a plain one-colour PNG.
// Org tokens carry userId, orgId, role, documents (the org's devices as DevicePolicyDocument),
// exp, iat, iss. Devices come from AssetArea; members' names (userName) are their nicknames in
// UserArea. Defined errors: 404 unknown organization or user, 403 (265) not allowed, 261 not a
// guest, 262 no such device.

package server

import server.AuthArea.Companion.str
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class OrgArea : Area {
    class Organization(val orgId: String, @Volatile var orgName: String) {
        @Volatile var orgType: String = "0"
        @Volatile var protected: Boolean = false
        @Volatile var backgroundUrl: String? = null
        val createdAt: String = Instant.now().toString()

        /** Members: user id to role (root, admin, member). */
        val members = ConcurrentHashMap<String, String>()

        /** Guests: user id to the device uuids shared with them. */
        val guests = ConcurrentHashMap<String, MutableSet<String>>()

        fun info(): Map<String, Any?> =
            mapOf("orgName" to orgName, "orgType" to orgType, "protected" to protected, "backgroundUrl" to backgroundUrl)
    }

    val orgs = ConcurrentHashMap<String, Organization>()

    /** Each user's order of organizations. */
    val order = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()

    /** The backgrounds an organization may choose (OrgBackground JSON). */
    val backgrounds = CopyOnWriteArrayList(listOf(
        mapOf("name" to "Living room", "url" to "https://file.vendor.example/background/living.png"),
        mapOf("name" to "Office", "url" to "https://file.vendor.example/background/office.png"),
    ))

    /** Lifetime of the org tokens given out, in seconds. */
    @Volatile
    var orgTokenSeconds: Long = 3600

    private lateinit var server: StandInServer

    init {
        addOrg(DEFAULT_ORG, "My home", AuthArea.DEFAULT_USER).protected = true
    }

    fun addOrg(orgId: String, name: String, rootUserId: String): Organization =
        Organization(orgId, name).also {
            orgs[orgId] = it
            addMember(orgId, rootUserId, "root")
        }

    fun addMember(orgId: String, userId: String, role: String) {
        val org = orgs[orgId] ?: return
        org.members[userId] = role
        val list = order.getOrPut(userId) { CopyOnWriteArrayList() }
        if (orgId !in list) list.add(orgId)
    }

    /** The user's organizations, in the user's order. */
    fun orgIdsOf(userId: String): List<String> =
        order[userId].orEmpty().filter { orgs[it]?.members?.containsKey(userId) == true }

    /** OrgUserPolicy JSON of each of the user's organizations, for the id token. */
    fun policiesOf(userId: String): List<Map<String, Any?>> =
        orgIdsOf(userId).map { mapOf("orgId" to it, "role" to orgs[it]?.members?.get(userId)) }

    private fun deviceArea(): AssetArea? = try {
        server.area<AssetArea>()
    } catch (e: IllegalStateException) {
        null
    }

    fun orgToken(orgId: String, userId: String): String {
        val now = System.currentTimeMillis() / 1000
        val devices = deviceArea()?.let { area -> area.devicesOf(orgId).map(area::policyDocument) }.orEmpty()
        return AuthArea.token(mapOf(
            "userId" to userId, "orgId" to orgId, "role" to orgs[orgId]?.members?.get(userId),
            "documents" to devices, "exp" to now + orgTokenSeconds, "iat" to now, "iss" to AuthArea.ISSUER,
        ))
    }

    private fun user(request: ServerRequest): String? = AuthArea.userId(request)

    private fun orgUser(org: Organization, userId: String): Map<String, Any?> {
        val auth = try {
            server.area<AuthArea>()
        } catch (e: IllegalStateException) {
            null
        }
        val devices = org.guests[userId].orEmpty().mapNotNull { uuid -> deviceArea()?.devices?.get(uuid) }
        return mapOf(
            "userId" to userId,
            "userName" to server.area<UserArea>().infos[userId]?.str("nickName"),
            "orgId" to org.orgId,
            "role" to org.members[userId],
            "createdAt" to org.createdAt,
            "updatedAt" to org.createdAt,
            "mobile" to auth?.account(userId)?.mobile,
            "duuid" to devices.map { mapOf("productId" to it.productId, "deviceName" to it.deviceName) },
        )
    }

    private fun lobby(orgId: String): List<Map<String, Any?>> =
        deviceArea()?.let { area -> area.devicesOf(orgId).map(area::lobbyData) }.orEmpty()

    override fun install(server: StandInServer) {
        this.server = server

        server.get("/app/org", host = HOST) { request ->
            val userId = user(request) ?: return@get Json.error(401, "unauthorized", 401)
            Json.ok(orgIdsOf(userId).map { mapOf("orgId" to it) })
        }
        server.put("/app/org", host = HOST) { request ->
            val userId = user(request) ?: return@put Json.error(401, "unauthorized", 401)
            val ids = request.json().asJsonArray.map { it.asJsonObject.str("orgId").orEmpty() }
            val list = order.getOrPut(userId) { CopyOnWriteArrayList() }
            val rest = list.filter { it !in ids }
            list.clear()
            list.addAll(ids.filter { orgs[it]?.members?.containsKey(userId) == true } + rest)
            Json.empty()
        }
        server.post("/app/org", host = HOST) { request ->
            val userId = user(request) ?: return@post Json.error(401, "unauthorized", 401)
            val orgId = "org-" + UUID.randomUUID()
            addOrg(orgId, request.json().asJsonObject.str("orgName").orEmpty(), userId)
            Json.text(orgId)
        }
        server.put("/app/org/([^/]+)/name", host = HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@put Json.error(404, "unknown organization", 404)
            org.orgName = request.param("name").orEmpty()
            Json.empty()
        }
        server.get("/app/org/info", host = HOST) { request ->
            val userId = user(request) ?: return@get Json.error(401, "unauthorized", 401)
            Json.ok(orgIdsOf(userId).associateWith { orgs[it]?.info() })
        }
        server.get("/app/org/([^/]+)/users", host = HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@get Json.error(404, "unknown organization", 404)
            Json.ok((org.members.keys + org.guests.keys).distinct().sorted().map { orgUser(org, it) })
        }
        server.post("/app/org/([^/]+)/token", host = HOST) { request ->
            val userId = user(request) ?: return@post Json.error(401, "unauthorized", 401)
            val org = orgs[request.groups[0]] ?: return@post Json.error(404, "unknown organization", 404)
            if (!org.members.containsKey(userId)) return@post Json.error(403, "not a member", 265)
            Json.text(orgToken(org.orgId, userId))
        }
        server.post("/app/org/([^/]+)/user/([^/]+)", host = HOST) { request ->
            orgs[request.groups[0]] ?: return@post Json.error(404, "unknown organization", 404)
            addMember(request.groups[0], request.groups[1], request.param("role") ?: "member")
            Json.empty()
        }
        server.put("/app/org/([^/]+)/user/([^/]+)/role", host = HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@put Json.error(404, "unknown organization", 404)
            if (!org.members.containsKey(request.groups[1])) return@put Json.error(404, "unknown user", 404)
            org.members[request.groups[1]] = request.param("role") ?: "member"
            Json.empty()
        }
        server.delete("/app/org/([^/]+)", host = HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@delete Json.error(404, "unknown organization", 404)
            if (org.members[user(request)] != "root") return@delete Json.error(403, "not allowed", 265)
            orgs.remove(org.orgId)
            Json.empty()
        }
        server.delete("/app/org/([^/]+)/user/([^/]+)", host = HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@delete Json.error(404, "unknown organization", 404)
            org.members.remove(request.groups[1]) ?: return@delete Json.error(404, "unknown user", 404)
            Json.empty()
        }
        server.put("/app/org/([^/]+)/device/([^/]+)/([^/]+)", host = HOST) { request ->
            orgs[request.groups[0]] ?: return@put Json.error(404, "unknown organization", 404)
            val device = deviceArea()?.device(request.groups[1], request.groups[2]) ?: return@put Json.error(404, "unknown device", 404)
            device.orgId = request.groups[0]
            Json.empty()
        }

        server.get("/app/v2/lobby", host = HOST) { request ->
            val userId = user(request) ?: return@get Json.error(401, "unauthorized", 401)
            Json.ok(orgIdsOf(userId).associateWith { lobby(it) })
        }
        server.get("/app/v2/org/([^/]+)/lobby", host = HOST) { request ->
            orgs[request.groups[0]] ?: return@get Json.error(404, "unknown organization", 404)
            Json.ok(lobby(request.groups[0]))
        }
        server.get("/app/v2/org/background", host = HOST) { Json.ok(backgrounds) }
        server.get("/background/[^/]+\\.png", host = AppFilesArea.FILE_HOST) { request -> Json.png(request.path) }
        server.put("/app/v2/org/([^/]+)", host = HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@put Json.error(404, "unknown organization", 404)
            val info = request.json().asJsonObject
            info.str("orgName")?.let { org.orgName = it }
            info.str("orgType")?.let { org.orgType = it }
            info.str("backgroundUrl")?.let { org.backgroundUrl = it }
            Json.empty()
        }
        server.delete("/app/org/([^/]+)/guest", host = HOST) { request ->
            val userId = user(request) ?: return@delete Json.error(401, "unauthorized", 401)
            val org = orgs[request.groups[0]] ?: return@delete Json.error(404, "unknown organization", 404)
            org.guests.remove(userId) ?: return@delete Json.error(400, "not a guest", 261)
            Json.empty()
        }
        server.put("/app/org/([^/]+)/guest/([^/]+)/device/([^/]+)/([^/]+)", host = HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@put Json.error(404, "unknown organization", 404)
            val userId = user(request)
            if (userId == null || org.members[userId]?.let { it == "root" || it == "admin" } != true) {
                return@put Json.error(403, "not allowed", 265)
            }
            val devices = org.guests[request.groups[1]] ?: return@put Json.error(400, "not a guest", 261)
            if (!devices.remove(request.groups[2] + request.groups[3])) return@put Json.error(400, "no such device", 262)
            Json.empty()
        }
    }

    companion object {
        const val HOST = "api.vendor.example"
        const val DEFAULT_ORG = "org-0"
    }
}
