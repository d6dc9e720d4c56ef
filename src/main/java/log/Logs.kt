package log

import android.util.Log

/**
 * Debug logging under one tag.
 */
object Logs {
    private const val TAG = "Roehl"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
