/*
 * Reads the claims inside a dot-separated token. It splits off the second segment, decodes it from
 * URL-safe Base64 into a UTF-8 JSON string, and maps that string onto OrgTokenClaim with Gson.
 * Decode and JSON failures reach the caller as a SessionException.
 */
package life.roehl.home.util

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import auth.SessionException
import life.roehl.home.api.data.auth.OrgTokenClaim

object TokenUtils {
    @JvmStatic @Throws(UnsupportedEncodingException::class)
    fun decodeTokenPayload(token: String): String {
        return try {
            // The token is split on a literal dot, and trailing empty segments are dropped. For
            // example, "h.p.s" gives h, p and s, and only p is decoded.
            val parts = token.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // URL_SAFE decodes the '-' and '_' alphabet that such tokens use in place of '+' and
            // '/'.
            String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    @JvmStatic
    fun parseOrgTokenClaim(token: String): OrgTokenClaim {
        return try {
            val payloadJson = decodeTokenPayload(token)
            Gson().fromJson(payloadJson, OrgTokenClaim::class.java)
        } catch (e: UnsupportedEncodingException) {
            // Both failure kinds are rethrown as SessionException with code 2.
            throw SessionException("decode fail :" + e.message, 2)
        } catch (e: JsonSyntaxException) {
            throw SessionException("claims error :" + e.message, 2)
        }
    }
}
