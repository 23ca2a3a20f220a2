/*
 * Stores a coroutine context as a left-leaning chain in which each node holds one element plus the
 * context to its left. That left context is either another node or the oldest single context.
 * Lookups walk from the newest element leftward, and removal rebuilds only the nodes in front of
 * the removed one. Equality treats two chains as sets, comparing size and membership but not
 * order.
 */
package coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.*
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    private val element: Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {
    // left.fold(initial, operation) runs first, so the recursion applies operation from oldest to newest.
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * A loop rather than recursion, so a long chain does not deepen the call stack.
     */
    override fun <E : Element> get(key: Key<E>): E? {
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

    override fun minusKey(key: Key<*>): CoroutineContext {
        // When the key belongs to this node's own element, dropping it leaves just left.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // If nothing was removed, this node is reused; if left shrank to empty, the lone
            // element is returned without a wrapper.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is CombinedContext &&
                other.size() == size() &&
                other.containsAll(this)
    }

    /**
     * Summing the hashes gives the same result in any order, which matches the order-free equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    // Whether this context holds every element of the chain `that`.
    private fun containsAll(that: CombinedContext): Boolean {

        var cur = that
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next !is CombinedContext) return contains(next as Element)
            cur = next
        }
    }

    // The number of elements in the chain.
    private fun size(): Int {
        var cur = this
        // Starts at 2 to count this element and the leftmost one; for node(C, node(B, A)), one
        // more step gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: Element): Boolean = get(element.key) == element

    // toString lists the elements.
    override fun toString(): String = "[" + fold("", ContextFunctions.appendElement) + "]"

    // folding the elements with "appendElement"
    private object ContextFunctions {
        val appendElement: (String, Element) -> String = { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
    }
}
