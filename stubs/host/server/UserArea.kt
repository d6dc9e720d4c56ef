// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: the user's profile and the remote settings, on api.vendor.example.
//  - /app/user/... and /app/v2/user/... (app/userapi/UserApi.kt, behind api/APIUserClient.kt):
//    GET {uid}/data (UserData: userId, mobile, info, updatedAt); POST {uid}/data/info/photo
//    (image bytes; answers the photo's address, text, where GET image.vendor.example/user/{uid}.png
//    serves those bytes); POST {uid}/data/info/locale/{locale};
//    PATCH {uid}/data/info {UserInfo fields}; POST {uid}/verify/mobile {mobile, status} sends a
//    code and answers {verifyId}; PUT {uid}/data/mobile {mobile, verifyCode, verifyId}; DELETE
//    {uid} (the account goes);
//  - /app/config/alert (AlertConfig: the HEPA threshold) and /app/config/sku?type=&color= (the
//    SKUs of that colour) (userapi/ConfigApi.kt).
// Accounts and mobiles live in AuthArea. Defined errors: 404 unknown user, 245 wrong code, 233
// mobile already registered.

package server

import com.google.gson.JsonObject
import server.AuthArea.Companion.str
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class UserArea : Area {
    /** UserInfo JSON of each user. */
    val infos = ConcurrentHashMap<String, JsonObject>()

    /** The uploaded photo (image bytes) of each user. */
    val photos = ConcurrentHashMap<String, ByteArray>()

    /** Mobile changes waiting for their code: verify id to the new mobile. */
    val mobileChanges = ConcurrentHashMap<String, String>()

    /** AlertConfig JSON. */
    @Volatile
    var alertConfig: Map<String, Any?> = mapOf("m001" to mapOf("hepa" to mapOf("threshold" to 10.0)))

    /** The white SKUs (config/sku?color=white); any other colour answers none. */
    @Volatile
    var whiteSkus: List<String> = listOf("RO-AP400GWH1A-CN", "RO-AP400MWH1A-CN")

    private lateinit var server: StandInServer

    private fun auth(): AuthArea = server.area()

    private fun info(userId: String): JsonObject = infos.getOrPut(userId) { JsonObject() }

    override fun install(server: StandInServer) {
        this.server = server

        server.get("/app(?:/v2)?/user/([^/]+)/data", host = HOST) { request ->
            val account = auth().account(request.groups[0]) ?: return@get Json.error(404, "unknown user", 404)
            Json.ok(mapOf(
                "userId" to account.userId,
                "aliPayId" to null,
                "mobile" to account.mobile,
                "info" to info(account.userId),
                "updatedAt" to Instant.now().toString(),
            ))
        }
        server.post("/app(?:/v2)?/user/([^/]+)/data/info/photo", host = HOST) { request ->
            val userId = request.groups[0]
            auth().account(userId) ?: return@post Json.error(404, "unknown user", 404)
            val url = "https://image.vendor.example/user/$userId.png"
            info(userId).addProperty("photo", url)
            photos[userId] = request.bytes
            Json.text(url)
        }
        server.get("/user/([^/]+)\\.png", host = IMAGE_HOST) { request ->
            photos[request.groups[0]]?.let { ServerResponse(200, it, "application/octet-stream") } ?: Json.error(404, "no photo", 404)
        }
        server.post("/app(?:/v2)?/user/([^/]+)/data/info/locale/([^/]+)", host = HOST) { request ->
            auth().account(request.groups[0]) ?: return@post Json.error(404, "unknown user", 404)
            info(request.groups[0]).addProperty("locale", request.groups[1])
            Json.empty()
        }
        server.patch("/app(?:/v2)?/user/([^/]+)/data/info", host = HOST) { request ->
            auth().account(request.groups[0]) ?: return@patch Json.error(404, "unknown user", 404)
            val info = info(request.groups[0])
            request.json().asJsonObject.entrySet().forEach { (key, value) -> if (!value.isJsonNull) info.add(key, value) }
            Json.text(request.groups[0])
        }
        server.post("/app(?:/v2)?/user/([^/]+)/verify/mobile", host = HOST) { request ->
            auth().account(request.groups[0]) ?: return@post Json.error(404, "unknown user", 404)
            val mobile = request.json().asJsonObject.str("mobile") ?: return@post Json.error(400, "no mobile")
            if (auth().accounts.containsKey(mobile)) return@post Json.error(400, "mobile already registered", 233)
            val verifyId = "verifyid-" + UUID.randomUUID()
            mobileChanges[verifyId] = mobile
            Json.ok(mapOf("verifyId" to verifyId))
        }
        server.put("/app(?:/v2)?/user/([^/]+)/data/mobile", host = HOST) { request ->
            val auth = auth()
            val account = auth.account(request.groups[0]) ?: return@put Json.error(404, "unknown user", 404)
            val body = request.json().asJsonObject
            val mobile = body.str("verifyId")?.let { mobileChanges[it] }
            if (mobile == null || body.str("verifyCode") != auth.code) return@put Json.error(400, "wrong code", 245)
            mobileChanges.remove(body.str("verifyId"))
            auth.accounts.remove(account.mobile)
            account.mobile = mobile
            auth.accounts[mobile] = account
            Json.empty()
        }
        server.delete("/app(?:/v2)?/user/([^/]+)", host = HOST) { request ->
            val auth = auth()
            val account = auth.account(request.groups[0]) ?: return@delete Json.error(404, "unknown user", 404)
            auth.accounts.remove(account.mobile)
            auth.refreshTokens.values.removeIf { it == account.userId }
            infos.remove(account.userId)
            Json.empty()
        }

        server.get("/app/config/alert", host = HOST) { Json.ok(alertConfig) }
        server.get("/app/config/sku", host = HOST) { request ->
            Json.ok(if (request.param("color") == "white") whiteSkus else emptyList())
        }
    }

    companion object {
        const val HOST = "api.vendor.example"
        const val IMAGE_HOST = "image.vendor.example"
    }
}
