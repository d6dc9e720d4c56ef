package app.support

/**
 * Formats a stored mobile number (+<country code><number>) for display: the country code, a space,
 * then the number, e.g. "+886912345678" becomes "+886 912345678". Null shows as an empty string.
 */
object PhoneFormatter {
    private val COUNTRY_CODES = listOf("+886", "+852", "+853", "+86", "+81", "+1")

    @JvmStatic
    fun format(mobile: String?): String {
        if (mobile.isNullOrEmpty()) return ""
        val code = COUNTRY_CODES.firstOrNull { mobile.startsWith(it) } ?: return mobile
        return code + " " + mobile.removePrefix(code)
    }
}
