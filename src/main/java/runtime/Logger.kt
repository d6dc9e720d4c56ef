/*
 * Static wrappers for Java callers. Errors and warnings go to Android's log under one tag, and the
 * helpers compare or join values without failing on null.
 */
package runtime

import android.util.Log

/** The app's log and comparison helpers, called from Java. */
object Logger {
    private const val TAG = "Roehl"

    /**
     * Kotlin's == calls equals only on a non-null first value, so two nulls are equal and null
     * never equals a non-null value.
     */
    @JvmStatic fun areEqual(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic fun isEqual(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic fun isSame(first: Any?, second: Any?): Boolean = first == second

    /**
     * A null text or value is written as the word null instead of throwing.
     */
    @JvmStatic fun stringPlus(text: String?, value: Any?): String = text + value

    @JvmStatic fun format(text: String?, value: Any?): String = text + value

    /**
     * JvmOverloads also gives Java a form that takes only the message.
     */
    @JvmStatic @JvmOverloads fun error(message: String, error: Throwable? = null) {
        Log.e(TAG, message, error)
    }

    @JvmStatic fun log(message: String, error: Throwable?) {
        Log.w(TAG, message, error)
    }
}
