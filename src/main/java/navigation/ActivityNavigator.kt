package navigation

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * A tap on a screen's background: the focused field gives up focus and the keyboard closes.
 */
object ActivityNavigator {
    @JvmStatic
    fun navigate(activity: Activity) {
        val focused = activity.currentFocus ?: return
        focused.clearFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
