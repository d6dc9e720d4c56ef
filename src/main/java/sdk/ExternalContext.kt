package sdk

import android.content.Context

/**
 * Application context handed to code outside the app's own classes; set once at start.
 */
object ExternalContext {
    @JvmStatic
    var context: Context? = null
}
