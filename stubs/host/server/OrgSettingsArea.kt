// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: organizations, their members, guests and backgrounds.
//  - https://api.vendor.example/app/org... (app/userapi/OrgRepository.kt, behind api/APIOrgClient):
//    GET/PUT org (the user's organizations and their order), POST org (create; answers the id),
//    GET org/info, GET org/{id}/users, POST org/{id}/token, PUT org/{id}/name?name=,
//    DELETE org/{id}, POST org/{id}/user/{uid}?role=, PUT org/{id}/user/{uid}/role?role=,
//    DELETE org/{id}/user/{uid} (also leaving: the user's own id);
//  - .../app/org/{id}/guest... (data/ApiService.kt): PUT guest/{uid}/device/{productId}/{deviceName},
//    DELETE guest (the signed-in guest leaves);
//  - .../app/v2/org/background and PUT .../app/v2/org/{id} (app/userapi/LanriNexRepository.kt);
//  - PUT https://api.example/app/device/{productId}/{deviceName}/name?name= (app/userapi/DeviceService.kt,
//    the device's nickname);
//  - POST .../app/auth/token/refresh (app/userapi/AuthService.kt): a new id token, whose claims carry
//    the user's organizations and roles, so it is answered here from the memberships.
// The user is the one the request's bearer token (id or org token) names, else [userId]. Tokens are
// unsigned JWTs (header.payload.signature) with the claims the app decodes. Defined errors: 265 the
// organization is not found, 262 the user is already a member (guest: no such permission), 261 the
// user is not a member (guest: not a guest).
// Where OrgArea or AssetArea (installed before it) serve the same route and host, they answer.

package server

import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

class OrgSettingsArea : Area {
    class Member(val userId: String, var role: String)

    class Org(
        val orgId: String,
        var orgName: String,
        var orgType: String = "0",
        var protected: Boolean = false,
        var backgroundUrl: String = "",
    ) {
        /** Members by user id, in the order they joined. */
        val members = LinkedHashMap<String, Member>()

        /** Guests: user id to the device uuids (productId + deviceName) they may use. */
        val guests = LinkedHashMap<String, MutableSet<String>>()

        fun info() = mapOf(
            "orgName" to orgName, "orgType" to orgType, "protected" to protected, "backgroundUrl" to backgroundUrl,
        )
    }

    /** Known users: id to name and mobile. */
    class User(val userId: String, var userName: String, var mobile: String)

    /** The user of requests that carry no token naming one. */
    @Volatile
    var userId: String = DEFAULT_USER

    val users = LinkedHashMap<String, User>()
    val orgs = LinkedHashMap<String, Org>()

    /** Each user's order of their organizations (ids); organizations not listed follow. */
    val orders = HashMap<String, List<String>>()

    val backgrounds = mutableListOf(
        mapOf("name" to "Forest", "url" to "https://image.vendor.example/org/bg/forest.png"),
        mapOf("name" to "Ocean", "url" to "https://image.vendor.example/org/bg/ocean.png"),
        mapOf("name" to "Desert", "url" to "https://image.vendor.example/org/bg/desert.png"),
    )

    /** Device nicknames by uuid (productId + deviceName). */
    val deviceNames = HashMap<String, String>()

    private val nextId = AtomicInteger(1)

    init {
        addUser(DEFAULT_USER, "Test User", "13800000000")
    }

    fun addUser(userId: String, userName: String, mobile: String): User =
        User(userId, userName, mobile).also { users[userId] = it }

    /** Adds an organization with [ownerId] as its owner (root); answers its id. */
    fun addOrg(orgName: String, ownerId: String = userId, orgId: String = "org-${nextId.getAndIncrement()}"): String {
        val org = Org(orgId, orgName)
        org.members[ownerId] = Member(ownerId, "root")
        orgs[orgId] = org
        return orgId
    }

    /** The user's organizations, in the user's saved order. */
    fun orgsOf(user: String): List<Org> {
        val mine = orgs.values.filter { user in it.members }
        val order = orders[user].orEmpty()
        return mine.sortedBy { org -> order.indexOf(org.orgId).let { if (it < 0) Int.MAX_VALUE else it } }
    }

    /** An id token for the user, with a policy (organization and role) for each membership. */
    fun idToken(user: String = userId): String = jwt(
        mapOf(
            "userId" to user,
            "policies" to orgsOf(user).map { mapOf("orgId" to it.orgId, "role" to it.members.getValue(user).role) },
            "exp" to NOW + 3600, "iat" to NOW, "iss" to ISSUER,
        )
    )

    fun orgToken(user: String, org: Org): String = jwt(
        mapOf(
            "userId" to user, "orgId" to org.orgId, "role" to org.members[user]?.role,
            "documents" to emptyList<Any>(), "exp" to NOW + 3600, "iat" to NOW, "iss" to ISSUER,
        )
    )

    override fun install(server: StandInServer) {
        server.get("/app/org", host = API_HOST) { request ->
            Json.ok(orgsOf(user(request)).map { mapOf("orgId" to it.orgId) })
        }
        server.put("/app/org", host = API_HOST) { request ->
            orders[user(request)] = request.json().asJsonArray.map { it.asJsonObject.get("orgId").asString }
            Json.empty()
        }
        server.post("/app/org", host = API_HOST) { request ->
            val name = request.json().asJsonObject.get("orgName")?.asString.orEmpty()
            Json.text(addOrg(name, user(request)))
        }
        server.get("/app/org/info", host = API_HOST) { request ->
            Json.ok(orgsOf(user(request)).associate { it.orgId to it.info() })
        }
        server.get("/app/org/([^/]+)/users", host = API_HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@get notFound()
            Json.ok(org.members.values.map { member ->
                val known = users[member.userId]
                mapOf(
                    "userId" to member.userId, "userName" to known?.userName, "orgId" to org.orgId,
                    "role" to member.role, "createdAt" to DATE, "updatedAt" to DATE,
                    "mobile" to known?.mobile, "duuid" to null,
                )
            })
        }
        server.post("/app/org/([^/]+)/token", host = API_HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@post notFound()
            Json.text(orgToken(user(request), org))
        }
        server.put("/app/org/([^/]+)/name", host = API_HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@put notFound()
            org.orgName = request.param("name").orEmpty()
            Json.empty()
        }
        server.delete("/app/org/([^/]+)", host = API_HOST) { request ->
            orgs.remove(request.groups[0]) ?: return@delete notFound()
            Json.empty()
        }
        server.post("/app/org/([^/]+)/user/([^/]+)", host = API_HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@post notFound()
            val member = request.groups[1]
            if (member in org.members) return@post Json.error(400, "user already in the organization", 262)
            org.members[member] = Member(member, request.param("role") ?: "member")
            Json.empty()
        }
        server.put("/app/org/([^/]+)/user/([^/]+)/role", host = API_HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@put notFound()
            val member = org.members[request.groups[1]] ?: return@put notMember()
            member.role = request.param("role") ?: member.role
            Json.empty()
        }
        server.delete("/app/org/([^/]+)/user/([^/]+)", host = API_HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@delete notFound()
            org.members.remove(request.groups[1]) ?: return@delete notMember()
            Json.empty()
        }
        server.put("/app/org/([^/]+)/guest/([^/]+)/device/([^/]+)/([^/]+)", host = API_HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@put notFound()
            val devices = org.guests[request.groups[1]] ?: return@put Json.error(400, "not a guest", 261)
            if (!devices.remove(request.groups[2] + request.groups[3])) {
                return@put Json.error(400, "no such guest permission", 262)
            }
            Json.empty()
        }
        server.delete("/app/org/([^/]+)/guest", host = API_HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@delete notFound()
            org.guests.remove(user(request)) ?: return@delete Json.error(400, "not a guest", 261)
            Json.empty()
        }
        server.get("/app/v2/org/background", host = API_HOST) { Json.ok(backgrounds) }
        server.put("/app/v2/org/([^/]+)", host = API_HOST) { request ->
            val org = orgs[request.groups[0]] ?: return@put notFound()
            val body = request.json().asJsonObject
            body.get("orgName")?.takeUnless { it.isJsonNull }?.let { org.orgName = it.asString }
            body.get("backgroundUrl")?.takeUnless { it.isJsonNull }?.let { org.backgroundUrl = it.asString }
            Json.empty()
        }
        server.put("/app/device/([^/]+)/([^/]+)/name", host = DEVICE_HOST) { request ->
            deviceNames[request.groups[0] + request.groups[1]] = request.param("name").orEmpty()
            Json.empty()
        }
        server.post("/app/auth/token/refresh", host = API_HOST) { request ->
            Json.text(idToken(user(request)))
        }
    }

    /** The user the bearer token names (its claims' userId), else [userId]. */
    fun user(request: ServerRequest): String {
        val token = request.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: return userId
        val payload = token.split('.').getOrNull(1) ?: return userId
        return try {
            val claims = Json.gson.fromJson(String(Base64.getUrlDecoder().decode(payload)), Map::class.java)
            (claims["userId"] as? String)?.takeIf { it in users } ?: userId
        } catch (e: Exception) {
            userId
        }
    }

    private fun notFound() = Json.error(400, "organization not found", 265)

    private fun notMember() = Json.error(400, "user not in the organization", 261)

    companion object {
        const val API_HOST = "api.vendor.example"
        const val DEVICE_HOST = "api.example"
        const val DEFAULT_USER = "user-1"
        const val ISSUER = "stand-in"
        const val DATE = "2024-01-01T00:00:00Z"
        val NOW = System.currentTimeMillis() / 1000

        fun jwt(claims: Any): String {
            val encoder = Base64.getUrlEncoder().withoutPadding()
            val header = encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
            val payload = encoder.encodeToString(Json.gson.toJson(claims).toByteArray())
            return "$header.$payload.sig"
        }
    }
}
