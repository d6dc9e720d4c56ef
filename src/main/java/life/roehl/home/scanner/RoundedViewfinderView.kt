/*
 * Dims the whole scanner view and cuts a centered, rounded square window out of the dim, so the
 * camera image shows through it. The corner radius is read once from the layout attributes in
 * init, and onDraw repaints both layers on every draw.
 */
package life.roehl.home.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView
import app.di.AttrIds
import life.roehl.home.R
import androidx.core.content.ContextCompat

class RoundedViewfinderView(context: Context, attrs: AttributeSet?) :
    ViewfinderView(context, attrs) {
    val clearPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        // CLEAR mode makes the painted shape transparent, which is what erases the dim inside the
        // frame; the white color has no effect under it.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    var cornerRadius: Float = 0f

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                AttrIds.attrIdsFlat
            )
            // Reads index 0 of the attribute array as a pixel dimension; without that attribute
            // the radius stays 0f and the corners are square.
            cornerRadius = typedArray.getDimension(0, 0f)
            typedArray.recycle()
        }

    }

    override fun onDraw(canvas: Canvas) {
        // The frame is a square sized from the width alone. For example, width 1000 and height
        // 1600 give a side of 850, with left 75, top 375, right 925 and bottom 1225.
        val frameSize = width * 0.85f
        canvas.drawColor(ContextCompat.getColor(context, R.color.window_dim_color))
        val frameLeft = (width - frameSize) / 2
        val frameTop = (height - frameSize) / 2
        val frameRight = width - frameLeft
        val frameBottom = height - frameTop
        canvas.drawRoundRect(
            frameLeft,
            frameTop,
            frameRight,
            frameBottom,
            cornerRadius,
            cornerRadius,
            clearPaint
        )
    }
}
