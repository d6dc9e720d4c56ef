package scale

/**
 * Linear mapping of a value from one range onto another, as the chart widgets use it to turn
 * times and readings into x and y positions (and back, for touches).
 */
object ChartScale {
    /**
     * Maps value from fromStart..fromEnd onto toStart..toEnd. With clamp the result stays inside the
     * target range; an empty source range maps to toStart.
     */
    fun mapRange(value: Float, fromStart: Float, fromEnd: Float, toStart: Float, toEnd: Float, clamp: Boolean): Float {
        val ratio = if (fromEnd == fromStart) 0f else (value - fromStart) / (fromEnd - fromStart)
        return toStart + (if (clamp) ratio.coerceIn(0f, 1f) else ratio) * (toEnd - toStart)
    }

    /** A time in seconds onto a span of positions. */
    fun mapToRange(value: Float, fromStart: Long, fromEnd: Long, toStart: Float, toEnd: Float, clamp: Boolean): Float =
        mapRange(value, fromStart.toFloat(), fromEnd.toFloat(), toStart, toEnd, clamp)

    fun scale(value: Float, fromStart: Long, fromEnd: Long, toStart: Float, toEnd: Float): Float =
        mapToRange(value, fromStart, fromEnd, toStart, toEnd, false)

    /** A position back onto a span of times in seconds. */
    fun scale(value: Float, fromStart: Float, fromEnd: Float, toStart: Long, toEnd: Long): Float =
        mapRange(value, fromStart, fromEnd, toStart.toFloat(), toEnd.toFloat(), false)
}
