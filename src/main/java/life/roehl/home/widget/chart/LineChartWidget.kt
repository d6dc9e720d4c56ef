/*
 * Draws a line chart whose vertical space is split into equal colour bands, one per value segment,
 * and lets the user pick a point by touch. onDraw first strokes the axis and the data in white,
 * then recolours each band with its segment colour, and finally draws the reference line, the
 * bottom axis and the labels. valueToY holds the same band layout as onDraw, so lines and bands
 * line up. A touch sets selectedIndex, which adds or removes an indicator line and a value bubble,
 * and updateSelectViews places them. The selection state needs dataPoints and valueSegments to be
 * set first.
 */
package life.roehl.home.widget.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.chart.widget.CardShadowView
import app.chart.widget.ChartStyleUpdater
import app.chart.widget.ValueSegment
import app.di.AttrIds
import app.support.ObservableProperty
import scale.ChartScale
import life.roehl.home.util.AppUtils.dpToPx
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A chart view with equal-height value bands, drawn from valueSegments, dataPoints, optional
 * referencePoints and bottom labels.
 */
open class LineChartWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Gives read access to the private scaleWidth, which is the width of the ticks and the
     * selection line.
     */
    val bottomAxisScaleWidth: Float
        get() = this.scaleWidth

    /**
     * The paddings and stroke sizes are converted from dp to pixels once, when the view is built.
     */
    private val topPadding: Float = dpToPx(this, 31f)
    val endPadding: Float = dpToPx(this, 12f)
    private val bottomPadding: Float = dpToPx(this, 12f)
    private val labelOffset: Float = dpToPx(this, 4f)
    private val axisWidth: Float = dpToPx(this, 2f)
    private val scaleWidth: Float = dpToPx(this, 1f)
    private val tickLength: Float = dpToPx(this, 4f)

    val emptyValue: String by lazy { "/" }

    /**
     * "#.#" shows at most one decimal place, for example 3.14 becomes "3.1" and 3.0 becomes "3".
     * The bubble uses it.
     */
    var decimalFormat = DecimalFormat("#.#")
    var valueSegments: List<ValueSegment>? by ObservableProperty(null)
    var dataPoints: List<DataPoint>? by ObservableProperty(null)
    var referencePoints: List<DataPoint>? by ObservableProperty(null)
    var labels: List<String>? = null
    var referenceLabel: String? = null
    var lineWidth: Float? by ObservableProperty(null, ChartStyleUpdater(this, 2))
    var labelTextSize: Float by ObservableProperty(0f, ChartStyleUpdater(this, 1))
    var labelTextColor: Int by ObservableProperty(Color.BLACK)
    /**
     * The trailing lambda calls invalidate(), so the axis colour has its own redraw hook.
     */
    private var bottomAxisColor: Int by ObservableProperty(Color.BLACK) { invalidate() }

    @SuppressLint("SimpleDateFormat")
    var timeFormatter = SimpleDateFormat("M.d")

    /**
     * White on purpose: onDraw draws the data in white and then recolours it per band with SRC_IN.
     */
    @JvmField internal val gridPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = Color.WHITE
    }
    @JvmField internal val axisPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * Dashes are 10 px on and 10 px off. drawValueLines draws the reference line with this paint,
     * not with the paint it is passed.
     */
    val dashPaint = Paint().apply {
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        color = Color.parseColor("#A0A0A0")
        strokeWidth = dpToPx(this@LineChartWidget, 1f)
    }
    /**
     * One drawable is shared by all four edge fades in onDraw, so its orientation, colours and
     * bounds are set again before each draw.
     */
    private val gradientDrawable = GradientDrawable()

    val selectLineView = View(context).apply {
        setBackgroundColor(Color.BLACK)
    }
    val bubbleHintView = CardShadowView(context).apply {
        setRadius(12f)
        setBlurRadius(12f)
    }
    var selectViewsAdded = false
    /**
     * A value equal to the current one does nothing. Null removes the overlay views, and an index
     * adds them once and then fills and places the bubble.
     */
    private var selectedIndex: Int? = null
        set(value) {
            if (field == value) return
            field = value
            if (value == null) {
                if (selectViewsAdded) {
                    removeView(selectLineView)
                    removeView(bubbleHintView)
                    selectViewsAdded = false
                }
                return
            }
            // The overlay views are added lazily, the first time something is selected.
            // selectViewsAdded stops them being added twice.
            if (!selectViewsAdded) {
                addView(
                    selectLineView,
                    LayoutParams(
                        scaleWidth.roundToInt(),
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                addView(
                    bubbleHintView,
                    LayoutParams(0, 0)
                )
                selectViewsAdded = true
            }
            // If the selected point has no value, the setter returns after the views are added, so
            // the bubble keeps its old labels and position.
            val dataPoint = dataPoints?.get(value) ?: return
            val pointValue = dataPoint.value ?: return
            // The bubble colour is the colour of the first segment whose range holds the value. If
            // no segment holds it, the colour is null.
            val color = valueSegments!!.firstOrNull { pointValue in it.range }?.color
            bubbleHintView.setLabels(
                timeFormatter.format(dataPoint.date),
                decimalFormat.format(pointValue),
                color
            )
            updateSelectViews()
        }

    /**
     * The software layer gives this view its own bitmap, so the SRC_IN band fills in onDraw only
     * affect pixels this view drew.
     */
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)
        context.obtainStyledAttributes(attrs, AttrIds.attrIdsCommon, defStyle, 0).run {
            // A negative dimension or a zero colour counts as "not set", so the property keeps its
            // default. A colour of zero, which is fully transparent, cannot be chosen this way.
            getDimension(3, -1f).let {
                if (it >= 0) lineWidth = it
            }
            getDimension(2, -1f).let {
                if (it >= 0) labelTextSize = it
            }
            getColor(1, 0).let {
                if (it != 0) labelTextColor = it
            }
            getColor(0, 0).let {
                if (it != 0) bottomAxisColor = it
            }
            recycle()
        }
    }

    /**
     * Draws the reference series the same way as drawDataLines and also tracks lastY, the smallest
     * y it reaches. Smaller y is higher on screen. The label goes 10dp above that y.
     */
    open fun drawValueLines(
        c: Canvas, paint: Paint, dataPoints: List<DataPoint>, xStart: Float, interval: Float
    ) {
        var lastY = height.toFloat()
        repeat(dataPoints.lastIndex) {
            val p0 = dataPoints[it]
            val p1 = dataPoints[it + 1]
            val v0 = p0.value
            val v1 = p1.value
            val startX = xStart + it * interval
            val stopX = startX + interval
            when {
                v0 != null && v1 != null -> {
                    val startY = valueToY(v0)
                    val stopY = valueToY(v1)
                    c.drawLine(startX, startY, stopX, stopY, dashPaint)
                    // Because of the else-if, stopY is only compared when startY did not lower
                    // lastY.
                    if (startY < lastY) lastY = startY else if (stopY < lastY) lastY = stopY
                }

                v0 != null && v1 == null -> {
                    val startY = valueToY(v0)
                    c.drawPoint(startX, valueToY(v0), dashPaint)
                    if (startY < lastY) lastY = startY
                }

                v0 == null && v1 != null -> {
                    val startY = valueToY(v1)
                    c.drawPoint(stopX, valueToY(v1), dashPaint)
                    if (startY < lastY) lastY = startY
                }
            }
        }
        val label = referenceLabel
        if (label.isNullOrEmpty()) return

        // This changes the colour of the paint passed in, which is axisPaint. onDraw sets
        // axisPaint's colour again before it uses it next.
        paint.color = Color.parseColor("#A0A0A0")
        val width = paint.measureText(label)
        c.drawText(
            label, this.width - endPadding - width, lastY - dpToPx(this, 10f), paint
        )
    }

    /**
     * Joins each pair of neighbouring points with a line. If only one of the two has a value, it
     * draws a dot there, so a single value between gaps still shows. Two nulls draw nothing.
     */
    open fun drawDataLines(
        c: Canvas, paint: Paint, dataPoints: List<DataPoint>, xStart: Float, interval: Float
    ) {
        repeat(dataPoints.lastIndex) {
            val p0 = dataPoints[it]
            val p1 = dataPoints[it + 1]
            val startX = xStart + it * interval
            val stopX = startX + interval
            val v0 = p0.value
            val v1 = p1.value
            when {
                v0 != null && v1 != null -> c.drawLine(
                    startX, valueToY(v0), stopX, valueToY(v1), paint
                )

                v0 != null && v1 == null -> c.drawPoint(startX, valueToY(v0), paint)
                v0 == null && v1 != null -> c.drawPoint(stopX, valueToY(v1), paint)
            }
        }
    }

    /**
     * The bands are stacked from the bottom up with equal heights, and segment index i takes the
     * band from bottomY - i*h to bottomY - (i+1)*h. For example, with topY 100, bottomY 400 and
     * three segments, h is 100, and a value in segment 1 maps between y 300 and y 200.
     */
    fun valueToY(value: Float): Float {
        val segments = requireNotNull(valueSegments) { "value segments not set yet" }
        // These margins are the same ones onDraw adds to its paddings, which keeps the points
        // aligned with the coloured bands.
        val topY = topPadding + height * 0.06122449f
        val bottomY = height - height * 0.06122449f - bottomPadding
        val segmentHeight = (bottomY - topY) / segments.size
        // Values below the first range stick to the bottom edge, and values above the last range
        // stick to the top edge.
        if (value < segments.first().range.start) return bottomY
        if (value > segments.last().range.endInclusive) return topY
        segments.forEachIndexed { index, segment ->
            if (value in segment.range) {
                return ChartScale.mapRange(
                    value,
                    segment.range.start,
                    segment.range.endInclusive,
                    bottomY - index * segmentHeight,
                    bottomY - index * segmentHeight - segmentHeight,
                    false
                )
            }
        }
        // This is reached when a value falls in a gap between ranges, or when it is NaN, because
        // every comparison with NaN is false.
        throw IllegalArgumentException("value $value not in any of the ranges")
    }

    var lastTouchX = 0f
    var lastTouchY = 0f

    /**
     * Touches in this corner are passed on by onTouchEvent instead of selecting a point.
     */
    fun isInTopRightArea(event: MotionEvent): Boolean {
        val topRightWidth = width * 0.8600583f
        val topRightHeight = height * 0.3f
        return event.x >= topRightWidth && event.y <= topRightHeight
    }

    /**
     * Controls whether the parent may take over the gesture. lastTouchX and lastTouchY are stored
     * after every event, so the distances below are changes since the previous event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val xDistance = abs(ev.x - lastTouchX)
                val yDistance = abs(ev.y - lastTouchY)
                // A move that is mostly sideways and under 100 px keeps the chart in charge.
                // Vertical or large jumps let the parent intercept, for example to scroll.
                if (xDistance > yDistance && xDistance < 100) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        lastTouchX = ev.x
        lastTouchY = ev.y

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Places the selection line and the bubble from the view's current size, so it does nothing
     * until there is a selection and data.
     */
    fun updateSelectViews() {
        val selectedIndex = selectedIndex ?: return

        val dataPoints = dataPoints ?: return
        val xStart = width * 0.0641399417f
        val xEnd = width * 0.8717201166f
        // For example, with a width of 1000 and 8 points, xStart is about 64.14, xEnd is about
        // 871.72 and the interval is about 124.53.
        val xInterval = (xEnd / (dataPoints.size - 1))
        val x = xStart + xInterval * selectedIndex
        selectLineView.x = x - scaleWidth / 2

        // The bubble is centred on the selected x. With a width of 1000 it is 192 px wide and 161
        // px tall (192 / 1.1891892 rounded down).
        val bubbleWidth = (width * 0.1924198251f).toInt()
        val yStart = height * 0.07048458149780f
        val bubbleX = (x - bubbleWidth / 2)
        bubbleHintView.y = yStart
        bubbleHintView.x = bubbleX

        val lp = bubbleHintView.layoutParams as LayoutParams
        lp.width = bubbleWidth
        lp.height = (bubbleWidth / 1.1891892f).toInt()
        bubbleHintView.layoutParams = lp
    }

    /**
     * Stops until lineWidth, the segments and the data are all set. The order of drawing matters,
     * because the band recolouring only affects what was drawn before it.
     */
    override fun onDraw(canvas: Canvas) {
        val lineWidth = lineWidth ?: return
        val valueSegments = valueSegments ?: return
        val dataPoints = dataPoints ?: return
        val topPadding = topPadding + height * 0.06122449f
        val bottomPadding = bottomPadding + height * 0.06122449f
        val sectionHeight =
            (height - topPadding - bottomPadding) / valueSegments.size
        val xStart = width * 0.0641399417f
        val xEnd = width * 0.8717201166f
        val xInterval = (xEnd / (dataPoints.size - 1))
        axisPaint.color = Color.WHITE
        canvas.drawLine(
            lineWidth / 2, topPadding, lineWidth / 2,
            height - bottomPadding, axisPaint
        )
        drawDataLines(canvas, gridPaint, dataPoints, xStart, xInterval)
        // Bands are clipped from the top down, so the top band gets the last segment's colour.
        // Each clip reaches lineWidth/2 further down, so strokes on a band's edge are coloured
        // too.
        repeat(valueSegments.size) {
            val save = canvas.save()
            try {
                canvas.clipRect(
                    0f, it * sectionHeight + topPadding, canvas.width.toFloat(),
                    (it + 1) * sectionHeight + topPadding +
                            lineWidth / 2
                )
                canvas.drawColor(
                    valueSegments[valueSegments.size - 1 - it].color, PorterDuff.Mode.SRC_IN
                )
            } finally {
                canvas.restoreToCount(save)
            }
        }
        // The fade length is 7.5% of the plotted height. It is used for the vertical fades on the
        // axis and for the horizontal fades beside the bottom axis.
        val fadingVerticalHeight = 0.075f * (height - topPadding - bottomPadding)
        gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        gradientDrawable.colors = intArrayOf(Color.TRANSPARENT, valueSegments.last().color)
        // This fades in from transparent over the top margin, from the field topPadding down to
        // the plot top, which is the larger local topPadding.
        gradientDrawable.setBounds(
            0,
            this.topPadding.toInt(),
            lineWidth.roundToInt(),
            topPadding.toInt()
        )
        gradientDrawable.draw(canvas)
        gradientDrawable.colors = intArrayOf(valueSegments.first().color, Color.TRANSPARENT)
        gradientDrawable.setBounds(
            0,
            (height - bottomPadding).toInt(),
            lineWidth.roundToInt(),
            (height - bottomPadding + fadingVerticalHeight).toInt()
        )
        gradientDrawable.draw(canvas)
        val referencePoints = referencePoints
        // The reference line is drawn after the band recolouring, so it keeps its own grey colour.
        if (!referencePoints.isNullOrEmpty()) {
            drawValueLines(canvas, axisPaint, referencePoints, xStart, xInterval)
        }
        val axisY = height - axisWidth / 2
        axisPaint.color = bottomAxisColor
        canvas.drawLine(xStart, axisY, width - xStart, axisY, axisPaint)
        gradientDrawable.colors = intArrayOf(bottomAxisColor, Color.TRANSPARENT)
        // The bottom axis fades out to the left of xStart and to the right of width - xStart.
        gradientDrawable.orientation = GradientDrawable.Orientation.RIGHT_LEFT
        gradientDrawable.setBounds(
            (xStart - fadingVerticalHeight).toInt(),
            (height - axisWidth).toInt(),
            xStart.toInt(),
            height
        )
        gradientDrawable.draw(canvas)
        gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        gradientDrawable.setBounds(
            (width - xStart).toInt(),
            (height - axisWidth).toInt(),
            (width - xStart + fadingVerticalHeight).toInt(),
            height
        )
        gradientDrawable.draw(canvas)
        val scaleY = height - scaleWidth
        val scaleTopY = scaleY - tickLength
        val labelY = scaleTopY - labelOffset
        val labels = labels
        if (labels.isNullOrEmpty()) return
        // The labels are spaced evenly from xStart, each centred over a tick. The paint switches
        // between the label colour and the axis colour for every label.
        val labelInterval = xEnd / (labels.size - 1)
        repeat(labels.size) {
            val label = labels[it]
            val labelX = it * labelInterval + xStart
            val textWidth = axisPaint.measureText(label)
            axisPaint.color = labelTextColor
            canvas.drawText(label, labelX - textWidth / 2, labelY, axisPaint)
            axisPaint.color = bottomAxisColor
            canvas.drawRect(
                labelX - scaleWidth / 2, scaleTopY,
                labelX + scaleWidth / 2, scaleY, axisPaint
            )
        }
    }

    /**
     * The selection views are placed from fractions of the width and height, so they must be
     * placed again when the size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateSelectViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // 检查是否在右上角区域
        if (isInTopRightArea(event)) {
            return false // 不消费事件，让父控件处理
        }
        // With no data, the touch is still consumed, but nothing is selected.
        val dataPoints = dataPoints?.ifEmpty { null } ?: return true
        val xStart = width * 0.0641399417f
        val xEnd = width * 0.8717201166f
        val xInterval = (xEnd / (dataPoints.size - 1))
        // Adding half an interval rounds to the nearest point. With interval 124.53 and xStart
        // 64.14, a touch at x 200 gives (135.86 + 62.27) / 124.53 ≈ 1.59, so index 1.
        val selectIndex = (((event.x - xStart) + xInterval / 2) / xInterval).toInt()
        // coerceIn keeps touches left of the first point or right of the last point on a valid
        // index.
        selectedIndex = selectIndex.coerceIn(dataPoints.indices)
        return true
    }
}
