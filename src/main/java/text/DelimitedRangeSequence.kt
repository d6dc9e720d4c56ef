/*
 * Lazily splits input into the ranges between delimiters found by nextMatch, which returns a
 * delimiter's index and length or null. Ranges start at startIndex clamped to the input, and the
 * last one runs to the end of input.
 */
package text

class DelimitedRangeSequence(
	val input: CharSequence,
	val startIndex: Int,
	val limit: Int,
	val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
	override fun iterator(): Iterator<IntRange> = SplitIterator()

	private inner class SplitIterator : Iterator<IntRange> {
		private var state: Int = -1 // -1 = not calculated, 0 = end, 1 = calculated
		private var nextStart = startIndex.coerceIn(0, input.length)
		private var nextSearchIndex = nextStart
		private var nextRange: IntRange? = null
		private var counter = 0

		private fun calculateNext() {
			if (nextSearchIndex < 0) {
				state = 0 // Done(end)
				nextRange = null
			} else {
				// With a positive limit the range on which counter reaches limit takes the rest of
				// input, so a limit of 2 yields at most two ranges.
				if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
					nextRange = IntRange(nextStart, input.length-1)
					nextSearchIndex = -1
				} else {
					val match = nextMatch(input, nextSearchIndex)

					if (match == null) {
						nextRange = IntRange(nextStart, input.length-1)
						nextSearchIndex = -1
					} else {
						val (index, length) = match
						nextRange = nextStart..<index
						nextStart = index + length
						// After an empty match the search moves one further, otherwise it would
						// find the same spot again forever.
						nextSearchIndex = nextStart + if (length == 0) 1 else 0
					}
				}
				state = 1
			}
		}

		override fun next(): IntRange {
			if (state == -1) calculateNext()
			if (state == 0) throw NoSuchElementException()
			val result = nextRange!!
			nextRange = null
			state = -1
			return result
		}

		override fun hasNext(): Boolean {
			if (state == -1) calculateNext()
			return state == 1
		}
	}
}
