/*
 * Implements an immutable coroutine context as a left-leaning chain, where each node adds one
 * element to the context on its left. Lookups and minusKey walk from the newest element leftward,
 * fold and toString go from the oldest rightward, and equality treats chains as sets of elements.
 */
package coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

class CombinedContext(
    val left: CoroutineContext,
    val element: CoroutineContext.Element,
) : CoroutineContext, Serializable {

    fun size(): Int {
        var cur = this
        // Counts one element per node plus one for the innermost left; for
        // CombinedContext(CombinedContext(A, B), C) the loop steps once and returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal sizes plus each element of this being found in other means both hold the same
        // elements.
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            if (!other.contains(cur.element)) return false
            val next = cur.left
            cur = next as? CombinedContext ?: return other.contains(next as CoroutineContext.Element)
        }
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    /**
     * Returns the first match from the right, so in ((A, B), C) element C is checked before B and
     * A.
     */
    override fun <E: CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // A matching element here is dropped by returning left; otherwise the key is removed
        // further left, and this node is reused when nothing changed.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun toString(): String = buildString {
        append('[')
        append(fold("") { acc, el ->
            if (acc.isEmpty()) el.toString() else "$acc, $el"
        })
        append(']')
    }
}
