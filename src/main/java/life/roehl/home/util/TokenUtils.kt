package life.roehl.home.util

import android.util.Base64
import com.google.gson.Gson as JsonSerializer
import com.google.gson.JsonSyntaxException as JsonSyntaxError
import com.google.gson.internal.Primitives as PrimitiveTypes
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import auth.SessionException as KoinStateException
import life.roehl.home.api.data.auth.OrgTokenClaim

object TokenUtils {
    @JvmStatic @Throws(UnsupportedEncodingException::class)
    fun decodeTokenPayload(token: String): String {
        return try {
            // The payload is the second dot-separated segment, so a token without a dot throws
            // here.
            val parts = token.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // URL_SAFE decoding accepts '-' and '_' in place of '+' and '/'.
            String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    @JvmStatic
    fun parseOrgTokenClaim(token: String): OrgTokenClaim {
        return try {
            val tokenB64 = decodeTokenPayload(token)
            val claim = JsonSerializer().fromJson(tokenB64, OrgTokenClaim::class.java)
            PrimitiveTypes.wrap(OrgTokenClaim::class.java).cast(claim)
        } catch (e: UnsupportedEncodingException) {
            // Both failure kinds are rethrown as KoinStateException with code 2.
            throw KoinStateException("decode fail :" + e.message, 2)
        } catch (e: JsonSyntaxError) {
            throw KoinStateException("claims error :" + e.message, 2)
        }
    }
}
