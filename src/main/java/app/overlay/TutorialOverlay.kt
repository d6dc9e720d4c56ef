package app.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * One tutorial step: a dimmed screen with a dashed frame centred on [point] (or on the centre of
 * [anchorView], read when the step is shown) and the step's own [view] above or below the frame.
 */
class TutorialOverlay private constructor(
    val view: View,
    val frame: OverlayFrame,
    val point: PointF?,
    val anchorView: View?,
) {
    /** Builds the full-screen view of this step; taps outside the step's own buttons do nothing. */
    internal fun createView(context: Context): View {
        val center = anchorView?.let {
            val location = IntArray(2)
            it.getLocationInWindow(location)
            PointF(location[0] + it.width / 2f, location[1] + it.height / 2f)
        } ?: point ?: PointF(0f, 0f)
        val layout = OverlayLayout(context, frame, center)
        (view.parent as? ViewGroup)?.removeView(view)
        // The step's text goes below a frame in the upper half of the screen, above one in the
        // lower half.
        val below = center.y < context.resources.displayMetrics.heightPixels / 2f
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (below) Gravity.TOP else Gravity.BOTTOM
        )
        if (below) {
            params.topMargin = (center.y + frame.height / 2).toInt()
        } else {
            params.bottomMargin = (context.resources.displayMetrics.heightPixels - center.y + frame.height / 2).toInt()
        }
        layout.addView(view, params)
        return layout
    }

    class OverlayBuilder {
        @JvmField var view: View? = null
        @JvmField var frame: OverlayFrame? = null
        @JvmField var point: PointF? = null
        var anchorView: View? = null

        fun addTarget(target: View) {
            anchorView = target
        }

        fun build() = TutorialOverlay(view!!, frame!!, point, anchorView)
    }

    @SuppressLint("ViewConstructor", "ClickableViewAccessibility")
    private class OverlayLayout(context: Context, val frame: OverlayFrame, val center: PointF) : FrameLayout(context) {
        private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = frame.dashSize / 3
            pathEffect = DashPathEffect(floatArrayOf(frame.dashSize, frame.dashSize), 0f)
        }

        init {
            setWillNotDraw(false)
            setBackgroundColor(Color.parseColor("#B3000000"))
            // Swallows touches so the screen under the tutorial cannot be used meanwhile.
            setOnTouchListener { _, _ -> true }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val rect = RectF(
                center.x - frame.width / 2, center.y - frame.height / 2,
                center.x + frame.width / 2, center.y + frame.height / 2
            )
            canvas.drawRoundRect(rect, frame.radius, frame.radius, framePaint)
        }
    }
}
