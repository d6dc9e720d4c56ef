package dispatch

import android.app.Activity
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * HomeActivity draws edge to edge: its root keeps the bottom navigation above the system
 * navigation bar, and the screens draw under the translucent status bar.
 */
class DispatchHolder(activity: Activity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        return insets
    }
}
