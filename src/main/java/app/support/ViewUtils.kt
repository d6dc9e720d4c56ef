package app.support

/**
 * Small helpers shared by screens and readers.
 */
object ViewUtils {
    /**
     * Removes leading and trailing whitespace.
     */
    @JvmStatic
    fun normalize(text: String): String = text.trim()
}
