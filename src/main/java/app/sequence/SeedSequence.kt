package app.sequence

/**
 * Sequence based on iteration through a function that accepts previous value, or generates an initial one.
 */
class SeedSequence<T : Any>(
    val seed: () -> T?,
    val step: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextItem: T? = null
        var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue
        fun calcNext(){
            // The seed runs only on the first fetch; later fetches pass the last returned item to
            // step. A null from either ends the sequence.
            nextItem = if (nextState == -2) seed() else step(this.nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }
        override fun hasNext(): Boolean {
            if (nextState < 0){
                calcNext()
            }
            return nextState == 1
        }

        override fun next(): T {
            if (nextState < 0){
                calcNext()
            }
            if (nextState == 0){ throw NoSuchElementException() }
            val result = nextItem as T
            // Marks the item as taken, so the next call runs step.
            nextState = -1
            return result
        }
    }
}
