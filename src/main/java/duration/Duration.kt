/*
 * Duration whose companion validates raw Long encodings, where the lowest bit picks the unit and
 * the arithmetic-shifted rest holds the amount. The companion init checks zero and both sentinels
 * when the class loads, so a bad constant fails class initialization with an AssertionError.
 */
package duration

internal class Duration : Comparable<Duration> {
    companion object {
        @JvmField
        val INFINITE: Long

        @JvmField
        val NEG_INFINITE: Long

        init {
            requireValid(0L)
            INFINITE = requireValid(9223372036854775807L)
            NEG_INFINITE = requireValid(-9223372036854775805L)
        }

        // The lowest bit of the raw value selects the unit: 0 for nanoseconds, 1 for milliseconds.
        @JvmStatic
        fun requireValid(rawValue: Long): Long {
            if ((rawValue.toInt() and 1) == 0) {
                val nanos = rawValue shr 1
                if (-4611686018426999999L > nanos || 4611686018426999999L < nanos) {
                    throw AssertionError("$nanos ns is out of nanoseconds range")
                }
            } else {
                // For INFINITE the raw value is odd, so millis is 9223372036854775807 shr 1 =
                // 4611686018427387903. That is exactly the upper bound and lies outside the
                // denormalized band, so the value passes.
                val millis = rawValue shr 1
                if (-4611686018427387903L > millis || 4611686018427387903L < millis) {
                    throw AssertionError("$millis ms is out of milliseconds range")
                }
                // A millisecond amount within ±4611686018426 is rejected, so only larger
                // magnitudes may use the millisecond form.
                if (-4611686018426L <= millis && 4611686018426L >= millis) {
                    throw AssertionError("$millis ms is denormalized")
                }
            }
            return rawValue
        }

        @JvmStatic
        fun isNegative(rawValue: Long): Boolean {
            // The arithmetic shift keeps the sign bit, so the raw value's sign is the amount's
            // sign.
            return rawValue < 0L
        }
    }

    override fun compareTo(other: Duration): Int {
        var sign = if (((0L.toInt() and 1) == 0)) 0 else {
            val unitBit = 0L.toInt() and 1
            val delta = unitBit - unitBit
            if (isNegative(0L)) -delta else delta
        }
        return sign
    }

    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is Duration) {
            result = true
        }
        return result
    }

    override fun hashCode(): Int {
        return 0L.toInt()
    }

    override fun toString(): String {
        return "0s"
    }
}
