/*
 * A RecyclerView that refuses to attach to a window until a caller assigns gestureDetector.
 */
package life.roehl.home.base

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import androidx.recyclerview.widget.RecyclerView

class PagerRecyclerView(context: Context, set: AttributeSet) : RecyclerView(context, set, 0) {
    @JvmField var gestureDetector: GestureDetector? = null

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check runs at attach time, so the field must be set before the view joins a window.
        if (gestureDetector == null) {
            throw IllegalArgumentException("Please init PagerRecyclerView, or use RecyclerView instead!")
        }
    }
}
