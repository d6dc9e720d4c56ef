/*
 * Draws text twice: a filled pass in the view's own color, then a 1dp stroke pass in translucent
 * black over it, outlining the glyphs.
 */
package life.roehl.home.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import life.roehl.home.util.AppUtils

class OutlineTextView(context: Context, set: AttributeSet) : AppCompatTextView(context, set, 0) {
    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.FILL //默认性质是实心
        super.onDraw(canvas)
        val color = currentTextColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = AppUtils.dpToPx(this, 1F)
        setTextColor(Color.parseColor("#33000000"))
        super.onDraw(canvas)
        // Restores the original color so the next draw's fill pass uses it.
        setTextColor(color)
    }
}
