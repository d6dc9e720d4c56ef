package alipay

import android.text.TextUtils

/**
 * The result map of the Alipay SDK's AuthTask.authV2: resultStatus, and the auth_code and
 * result_code parts of its "result" string (key=value pairs joined by '&'). With removeBrackets
 * the quotes around each value are dropped.
 */
class AlipayResult(rawResult: Map<String?, String?>?, removeBrackets: Boolean) {
    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null
    var resultCode: String? = null
    var authCode: String? = null

    init {
        rawResult?.forEach { (key, value) ->
            when {
                TextUtils.equals(key, "resultStatus") -> resultStatus = value
                TextUtils.equals(key, "result") -> result = value
                TextUtils.equals(key, "memo") -> memo = value
            }
        }
        result?.split("&")?.forEach { part ->
            when {
                part.startsWith("auth_code=") -> authCode = unquote(part.substringAfter('='), removeBrackets)
                part.startsWith("result_code=") -> resultCode = unquote(part.substringAfter('='), removeBrackets)
            }
        }
    }

    private fun unquote(value: String, removeBrackets: Boolean): String =
        if (removeBrackets) value.removePrefix("\"").removeSuffix("\"") else value

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
