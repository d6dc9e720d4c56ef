// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: accounts and sign-in on api.vendor.example.
//  - /app/v2/auth/... (app/userapi/AuthApi.kt): POST login {mobile, password}; POST verify
//    {mobile, status} sends a code and answers a verifyToken, POST verify with that token and
//    {status, verifyCode} answers a mobileVerifiedToken; POST signup {nickName, password,
//    verifyCode} with the verify token; POST password/forget {password} with the
//    mobileVerifiedToken;
//  - /app/auth/... (app/userapi/AuthService.kt, behind api/APIAuthClient.kt): POST token/refresh
//    with the refresh token answers a new id token (text); POST mall/token/refresh; POST
//    account/login {id, password}; GET alipay/info; POST alipay/login?authCode=,
//    wechat/login?code= (a third-party account not yet bound answers status signUp and a verify
//    token); POST verify/mobile?mobile= with that verify token answers a verify id (text); POST
//    signup/mobile?verifyId=&verifyCode= binds the mobile and signs in.
// Tokens look like JWTs: "h.<base64url JSON>.s", the JSON holding what app/support/SessionManager
// decodes (id token: userId, policies [{orgId, role}], exp, iat, iss; org tokens: see OrgArea).
// Every call of another area names its user by the token in "Authorization: Bearer <token>".
// A new account (signup, or signup/mobile for a new mobile) gets its first organization in
// OrgArea, owned by it and named from the nickname signup stores in UserArea (or "My home").
// Defined errors ({"code"}): 235 unknown mobile, 282 wrong password, 233 mobile already
// registered, 245 wrong verification code, 401 bad token.

package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class AuthArea : Area {
    class Account(val userId: String, @Volatile var mobile: String, @Volatile var password: String)

    /** A code sent to a mobile: what the verify token stands for. */
    class Verification(val mobile: String?, val status: String, val code: String, val verifyId: String)

    /** Accounts by mobile (country code and number, e.g. +8613800138000). */
    val accounts = ConcurrentHashMap<String, Account>()

    /** Refresh tokens given out: token to user id. */
    val refreshTokens = ConcurrentHashMap<String, String>()

    /** Verify tokens given out: token to the code request. */
    val verifications = ConcurrentHashMap<String, Verification>()

    /** mobileVerifiedTokens given out (forget password): token to mobile. */
    val verifiedMobiles = ConcurrentHashMap<String, String>()

    /** Third-party logins (Alipay auth code, WeChat code) bound to a user id. */
    val thirdParty = ConcurrentHashMap<String, String>()

    /** The code every verification sends. */
    @Volatile
    var code: String = DEFAULT_CODE

    /** Lifetime of the id tokens given out, in seconds. */
    @Volatile
    var idTokenSeconds: Long = 3600

    private val nextUser = AtomicInteger(1)
    private lateinit var server: StandInServer

    init {
        addAccount(DEFAULT_MOBILE, DEFAULT_PASSWORD, DEFAULT_USER)
    }

    fun addAccount(mobile: String, password: String, userId: String = "user-${nextUser.getAndIncrement()}"): Account =
        Account(userId, mobile, password).also { accounts[mobile] = it }

    fun account(userId: String): Account? = accounts.values.firstOrNull { it.userId == userId }

    /** A new id token of the user, with the user's organization roles as policies. */
    fun idToken(userId: String): String {
        val now = System.currentTimeMillis() / 1000
        val policies = orgArea()?.policiesOf(userId).orEmpty()
        return token(mapOf("userId" to userId, "policies" to policies, "exp" to now + idTokenSeconds, "iat" to now, "iss" to ISSUER))
    }

    private fun orgArea(): OrgArea? = try {
        server.area<OrgArea>()
    } catch (e: IllegalStateException) {
        null
    }

    /** The new account's nickname (UserArea's user info) and its first organization. */
    private fun firstOrg(account: Account, nickName: String?): Account = account.also {
        nickName?.let { server.area<UserArea>().infos[account.userId] = JsonObject().apply { addProperty("nickName", it) } }
        orgArea()?.addOrg("org-" + UUID.randomUUID(), nickName?.let { "$it's home" } ?: "My home", account.userId)
    }

    private fun signIn(userId: String): Map<String, Any?> {
        val refresh = "refresh-" + UUID.randomUUID()
        refreshTokens[refresh] = userId
        return roehlToken("signIn", idToken = idToken(userId), refreshToken = refresh)
    }

    private fun verification(mobile: String?, status: String): Map<String, Any?> {
        val verifyToken = "verify-" + UUID.randomUUID()
        verifications[verifyToken] = Verification(mobile, status, code, "verifyid-" + UUID.randomUUID())
        return roehlToken(status, verifyToken = verifyToken)
    }

    override fun install(server: StandInServer) {
        this.server = server

        server.post("/app/v2/auth/login", host = HOST) { request ->
            val body = request.json().asJsonObject
            val account = accounts[body.str("mobile")] ?: return@post Json.error(400, "unknown mobile", 235)
            if (account.password != body.str("password")) return@post Json.error(400, "wrong password", 282)
            Json.ok(signIn(account.userId))
        }
        server.post("/app/v2/auth/verify", host = HOST) { request ->
            val body = request.json().asJsonObject
            val pending = bearer(request)?.let { verifications[it] }
            if (pending == null) {
                // A code request: the mobile must be new for sign-up and known otherwise.
                val mobile = body.str("mobile") ?: return@post Json.error(400, "no mobile")
                val status = body.str("status") ?: "signUp"
                if (status == "signUp" && accounts.containsKey(mobile)) return@post Json.error(400, "mobile already registered", 233)
                if (status != "signUp" && !accounts.containsKey(mobile)) return@post Json.error(400, "unknown mobile", 235)
                Json.ok(verification(mobile, status))
            } else {
                if (body.str("verifyCode") != pending.code) return@post Json.error(400, "wrong code", 245)
                val verified = "mobile-" + UUID.randomUUID()
                verifiedMobiles[verified] = pending.mobile.orEmpty()
                Json.ok(roehlToken(pending.status, mobileVerifiedToken = verified))
            }
        }
        server.post("/app/v2/auth/signup", host = HOST) { request ->
            val pending = bearer(request)?.let { verifications[it] } ?: return@post Json.error(401, "no verify token", 401)
            val body = request.json().asJsonObject
            if (body.str("verifyCode") != pending.code) return@post Json.error(400, "wrong code", 245)
            val mobile = pending.mobile ?: return@post Json.error(400, "no mobile")
            if (accounts.containsKey(mobile)) return@post Json.error(400, "mobile already registered", 233)
            verifications.remove(bearer(request))
            Json.ok(signIn(firstOrg(addAccount(mobile, body.str("password").orEmpty()), body.str("nickName")).userId))
        }
        server.post("/app/v2/auth/password/forget", host = HOST) { request ->
            val mobile = bearer(request)?.let { verifiedMobiles.remove(it) } ?: return@post Json.error(401, "not verified", 401)
            val account = accounts[mobile] ?: return@post Json.error(400, "unknown mobile", 235)
            account.password = request.json().asJsonObject.str("password").orEmpty()
            Json.empty()
        }

        server.post("/app/auth/token/refresh", host = HOST) { request ->
            val userId = bearer(request)?.let { refreshTokens[it] } ?: return@post Json.error(401, "refresh token invalid", 401)
            Json.text(idToken(userId))
        }
        server.post("/app/auth/mall/token/refresh", host = HOST) { request ->
            val userId = userId(request) ?: return@post Json.error(401, "unauthorized", 401)
            Json.text(userId)
        }
        server.post("/app/auth/account/login", host = HOST) { request ->
            val body = request.json().asJsonObject
            val id = body.str("id")
            val account = accounts[id] ?: accounts.values.firstOrNull { it.userId == id }
                ?: return@post Json.error(400, "unknown account", 235)
            if (account.password != body.str("password")) return@post Json.error(400, "wrong password", 282)
            Json.ok(signIn(account.userId))
        }
        server.get("/app/auth/alipay/info", host = HOST) { Json.text(ALIPAY_AUTH_INFO) }
        server.post("/app/auth/(alipay|wechat)/login", host = HOST) { request ->
            val code = request.param("authCode") ?: request.param("code") ?: return@post Json.error(400, "no code")
            val key = request.groups[0] + ":" + code
            thirdParty[key]?.let { Json.ok(signIn(it)) } ?: Json.ok(verification(null, "signUp").also { token ->
                pendingThirdParty[token["verifyToken"] as String] = key
            })
        }
        server.post("/app/auth/verify/mobile", host = HOST) { request ->
            val token = bearer(request) ?: return@post Json.error(401, "no verify token", 401)
            val pending = verifications[token] ?: return@post Json.error(401, "verify token invalid", 401)
            val mobile = request.param("mobile") ?: return@post Json.error(400, "no mobile")
            val renewed = Verification(mobile, pending.status, code, "verifyid-" + UUID.randomUUID())
            verifications[token] = renewed
            Json.text(renewed.verifyId)
        }
        server.post("/app/auth/signup/mobile", host = HOST) { request ->
            val token = bearer(request) ?: return@post Json.error(401, "no verify token", 401)
            val pending = verifications[token] ?: return@post Json.error(401, "verify token invalid", 401)
            if (request.param("verifyId") != pending.verifyId || request.param("verifyCode") != pending.code) {
                return@post Json.error(400, "wrong code", 245)
            }
            val mobile = pending.mobile ?: return@post Json.error(400, "no mobile")
            val account = accounts[mobile] ?: firstOrg(addAccount(mobile, ""), null)
            pendingThirdParty.remove(token)?.let { thirdParty[it] = account.userId }
            verifications.remove(token)
            Json.ok(signIn(account.userId))
        }
    }

    /** Third-party logins waiting for a mobile: verify token to "alipay:code" / "wechat:code". */
    private val pendingThirdParty = ConcurrentHashMap<String, String>()

    companion object {
        const val HOST = "api.vendor.example"
        const val ISSUER = "stand-in"
        const val DEFAULT_MOBILE = "+8613800138000"
        const val DEFAULT_PASSWORD = "roehl1234"
        const val DEFAULT_USER = "user-0"
        const val DEFAULT_CODE = "123456"
        const val ALIPAY_AUTH_INFO = "apiname=com.alipay.account.auth&app_id=stand-in&target_id=stand-in"

        fun roehlToken(
            status: String,
            idToken: String? = null,
            refreshToken: String? = null,
            verifyToken: String? = null,
            mobileVerifiedToken: String? = null,
        ): Map<String, Any?> = mapOf(
            "status" to status,
            "idToken" to idToken,
            "refreshToken" to refreshToken,
            "verifyToken" to verifyToken,
            "mobileVerifiedToken" to mobileVerifiedToken,
        )

        /** A JWT-shaped token whose middle part is the payload as base64url JSON. */
        fun token(payload: Any): String =
            "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(Json.gson.toJson(payload).toByteArray()) + ".s"

        /** The payload of such a token; null when it is not one. */
        fun payload(token: String): JsonObject? = try {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).asJsonObject
        } catch (e: Exception) {
            null
        }

        /** The token of "Authorization: Bearer <token>". */
        fun bearer(request: ServerRequest): String? =
            request.header("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

        /** The user an id token or org token names. */
        fun userId(request: ServerRequest): String? =
            bearer(request)?.let { payload(it) }?.get("userId")?.takeIf { it.isJsonPrimitive }?.asString

        /** The organization an org token names. */
        fun orgId(request: ServerRequest): String? =
            bearer(request)?.let { payload(it) }?.get("orgId")?.takeIf { it.isJsonPrimitive }?.asString

        fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
    }
}
