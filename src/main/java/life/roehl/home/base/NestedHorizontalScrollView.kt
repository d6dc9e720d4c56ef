package life.roehl.home.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import kotlin.math.abs

/**
 * A horizontal scroller inside a vertical one (the M001 function buttons): once a drag runs more
 * sideways than up or down, the parent stops taking the gesture.
 */
class NestedHorizontalScrollView(context: Context, set: AttributeSet) : HorizontalScrollView(context, set) {
    private var downX = 0F
    private var downY = 0F

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE ->
                if (abs(ev.x - downX) > abs(ev.y - downY)) parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }
}
