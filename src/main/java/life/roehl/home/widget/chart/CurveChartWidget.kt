/*
 * Draws a time chart of nullable values as smooth curves and dashed value lines between
 * startTimeSeconds and endTimeSeconds, and lets a touch pick a time on it. Both drawing overrides
 * and timeToX place points on the same horizontal range: the view width inset by a fixed fraction
 * at each end. onTouchEvent maps the touch x back into seconds and passes it to setSelectedTime.
 * setSelectedTime attaches selectLineView and bubbleHintView, finds a nearby data point, fills the
 * bubble labels and positions both views. startTimeSeconds, endTimeSeconds and lineBreakSeconds
 * must be set before drawing or touching, because they drive all of these positions.
 */
package life.roehl.home.widget.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.graphics.toColorInt
import scale.ChartScale
import life.roehl.home.util.AppUtils.dpToPx
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Overrides the two drawing hooks and touch handling of LineChartWidget and relies on its
 * dataPoints, valueToY, the selection views and the formatters.
 */
class CurveChartWidget(context: Context, attrs: AttributeSet) : LineChartWidget(context, attrs, 0) {
    var startTimeSeconds: Long = 0
    var endTimeSeconds: Long = 0

    /**
     * Largest gap in seconds that is still joined by a curve. With the default 0, any gap of a
     * second or more counts as a break.
     */
    var lineBreakSeconds: Long = 0

    /**
     * Null means nothing is selected; the equality check skips work when the same second is
     * selected again.
     */
    private var selectedTime: Long? = null

    private fun setSelectedTime(value: Long?) {
        if (selectedTime == value) return
        selectedTime = value
        if (value == null) {
            // selectViewsAdded keeps the two views from being removed or added twice.
            if (selectViewsAdded) {
                removeView(selectLineView)
                removeView(bubbleHintView)
                selectViewsAdded = false
            }
            return
        }
        if (!selectViewsAdded) {
            addView(selectLineView, FrameLayout.LayoutParams(bottomAxisScaleWidth.roundToInt(), FrameLayout.LayoutParams.MATCH_PARENT))
            addView(bubbleHintView, FrameLayout.LayoutParams(0, 0))
            selectViewsAdded = true
        }
        val positionDate = Date(value * 1000)
        // This check runs after the views are added and selectedTime is stored, so a future time
        // leaves the line and bubble at their last position.
        if (positionDate.after(Date())) return // Don't allow future selections.
        val visibleDataPoints = dataPoints
        val closestPointIndex =
            visibleDataPoints?.indexOfFirst { positionDate.before(it.date) }
        // Example: points at 10:00, 10:05 and 10:10 with a touch at 10:03 give index 1, so the
        // pair checked is 10:00 and 10:05.
        val closestPoint = if (visibleDataPoints == null || closestPointIndex == null || closestPointIndex == -1) null else {
            when {
                // Single data point or no lower point.
                visibleDataPoints.size == 1 || closestPointIndex == 0 -> {
                    // If position is not near the point, ignore it.
                    if (abs(positionDate.time - visibleDataPoints[closestPointIndex].date.time) / 1000L > 5 * 60) null
                    else visibleDataPoints[closestPointIndex]
                }
                else -> {
                    val lowerPoint = visibleDataPoints[closestPointIndex - 1]
                    val upperPoint = visibleDataPoints[closestPointIndex]
                    // If position is in a large data break.
                    if (abs(lowerPoint.date.time - upperPoint.date.time) / 1000L > lineBreakSeconds) null
                    else {
                        listOf(lowerPoint, upperPoint).minByOrNull { (it.date.time - positionDate.time) }
                            ?.let {
                            // Keeps the touched date but takes the chosen neighbour's value, so
                            // the marker stays under the finger inside a joined segment.
                            DataPoint(positionDate, it.value)
                        }
                    }
                }
            }
        }

        // Uses the same inset as onTouchEvent, so the marker lands where the finger was.
        val startValue = width * 0.06413994f
        val endValue = width - startValue
        val scaleToValue = closestPoint?.run {
            // The colour comes from the first value segment whose range holds the value, and -1 is
            // tested when the value is null.
            bubbleHintView.setLabels(
                timeFormatter.format(date),
                this.value?.let { decimalFormat.format(it) } ?: emptyValue,
                valueSegments?.find { it.range.contains(this.value ?: -1f) }?.color
            )
            ChartScale.scale((date.time / 1000f), startTimeSeconds, endTimeSeconds, startValue, endValue)
        } ?: run {
            bubbleHintView.setLabels(timeFormatter.format(positionDate), emptyValue, "#1A1A1A".toColorInt())
            ChartScale.scale(value.toFloat(), startTimeSeconds, endTimeSeconds, startValue, endValue)
        }

        // No positioning happens while lineWidth is null.
        lineWidth?.toFloat()?.let {
            selectLineView.x = scaleToValue - it / 2
            // Example: a 1000 px wide view gives a bubble 192 px wide and about 161 px high,
            // centred on the marker x.
            val width = (this.width * 0.19241983f).toInt()
            val centerValue = scaleToValue - width / 2

            bubbleHintView.y = height * 0.07048458f
            bubbleHintView.x = centerValue
            val params = bubbleHintView.layoutParams as FrameLayout.LayoutParams
            params.width = width
            params.height = (width / 1.1891892f).toInt()
            bubbleHintView.layoutParams = params
        }
    }

    /**
     * Draws a dashed segment for each pair of non-null neighbours and a dashed dot where only one
     * of the pair has a value. It also tracks the smallest y, which is the highest point on
     * screen, for the reference label. Fewer than two points draw nothing.
     */
    override fun drawValueLines(canvas: Canvas, paint: Paint, visibleDataPoints: List<DataPoint>, startValue: Float, endValue: Float) {
        // Starts at the bottom edge, because a smaller y is higher on the canvas.
        var topValueY: Float = height.toFloat()
        val chartEndValue = width - startValue
        for (index in 0 until visibleDataPoints.size - 1) {
            val startPoint = visibleDataPoints[index]
            val endPoint = visibleDataPoints[index + 1]
            val startPointValue = startPoint.value
            val endPointValue = endPoint.value
            val startPointDate = startPoint.date
            val endPointDate = endPoint.date
            if (startPointValue != null && endPointValue != null) {
                val startPointValueY = valueToY(startPointValue)
                val endPointValueY = valueToY(endPointValue)
                canvas.drawLine(
                    timeToX(startPointDate, startValue, chartEndValue),
                    startPointValueY,
                    timeToX(endPointDate, startValue, chartEndValue),
                    endPointValueY,
                    dashPaint
                )
                when {
                    startPointValueY < topValueY -> topValueY = startPointValueY
                    endPointValueY < topValueY -> topValueY = endPointValueY
                }
            } else if (startPointValue != null && endPointValue == null) {
                val startPointValueY = valueToY(startPointValue)
                canvas.drawPoint(timeToX(startPointDate, startValue, chartEndValue), valueToY(startPointValue), dashPaint)
                when {
                    startPointValueY < topValueY -> topValueY = startPointValueY
                }
            } else if (startPointValue == null && endPointValue != null) {
                val endPointValueY = valueToY(endPointValue)
                canvas.drawPoint(timeToX(endPointDate, startValue, chartEndValue), valueToY(endPointValue), dashPaint)
                when {
                    endPointValueY < topValueY -> topValueY = endPointValueY
                }
            }
        }
        // The label is right-aligned against endPadding and sits 3 dp above the highest tracked
        // point.
        referenceLabel?.let { refLabel ->
            if (refLabel.isNotEmpty()) {
                paint.color =  "#A0A0A0".toColorInt()
                val width = paint.measureText(refLabel)
                canvas.drawText(refLabel, this.width - endPadding - width, topValueY - dpToPx(this, 3f), paint)
            }
        }
    }
    // Draws the data as smooth curves, leaving gaps where the time between points is too large
    override fun drawDataLines(canvas: Canvas, paint: Paint, visibleDataPoints: List<DataPoint>, startValue: Float, endValue: Float) {
        // One path collects every curve and is drawn once at the end, while points for gaps are
        // drawn immediately.
        val path = Path()
        val chartEndValue = width - startValue

        // Iterate over visible data points
        for (index in 0 until visibleDataPoints.size - 1) {
            val startPoint = visibleDataPoints[index]
            val endPoint = visibleDataPoints[index + 1]

            val startPointValue = startPoint.value
            val endPointValue = endPoint.value
            val startPointDate = startPoint.date
            val endPointDate = endPoint.date

            // Only draw the line if both startPoint and endPoint have valid values
            if (startPointValue != null && endPointValue != null) {
                // Example: x values 100 and 200 give control points at x 150, at the start and end
                // y, so each curve leaves and arrives level.
                val startPointValueX = timeToX(startPointDate, startValue, chartEndValue)
                val endPointValueX = timeToX(endPointDate, startValue, chartEndValue)
                val startPointValueY = valueToY(startPointValue)
                val endPointValueY = valueToY(endPointValue)

                // Check for line breaks
                if ((endPointDate.time - startPointDate.time) / 1000 > lineBreakSeconds) {
                    // Draw the point instead of a line for a large time gap
                    canvas.drawPoint(timeToX(startPointDate, startValue, chartEndValue), valueToY(startPointValue), paint)
                } else {
                    // Control points share the x halfway between the two points
                    val controlX = (startPointValueX + endPointValueX) / 2

                    // Start the path at the first point
                    path.moveTo(startPointValueX, startPointValueY)

                    // Draw a curve to the second point
                    path.cubicTo(controlX, startPointValueY, controlX, endPointValueY, endPointValueX, endPointValueY)
                }
            }
        }
        canvas.drawPath(path, paint)
    }


    /**
     * Converts the date's milliseconds to seconds before mapping them onto the given pixel range.
     */
    fun timeToX(time: Date, startValue: Float, endValue: Float): Float {
        return ChartScale.mapToRange(time.time / 1000f, startTimeSeconds, endTimeSeconds, startValue, endValue, false)
    }

    /**
     * Every event outside the top-right area, whether down, move or up, selects a time; the touch
     * is not consumed in that area. Nothing here clears the selection.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isInTopRightArea(event)) {
            false
        } else {
            val startValue = width * 0.06413994f
            val endValue = width - startValue
            // Example: with a 1000 px wide view, x is clamped to about 64.1–935.9, so a touch at x
            // 20 is treated as 64.1.
            val positionInput = when {
                event.x < startValue -> startValue
                event.x > endValue -> endValue
                else -> event.x
            }
            // toLong drops fractional seconds before the value is compared with the current
            // selection.
            setSelectedTime(ChartScale.scale(positionInput, startValue, width - startValue, startTimeSeconds, endTimeSeconds).toLong())
            true
        }
    }
}
