/*
 * Represents a context as a chain: each node holds one element and points to the rest, which ends
 * in a plain element. Lookup, membership and size all walk that chain in a loop. fold recurses
 * into left first, so the innermost element is visited first. minusKey rebuilds only the nodes
 * above the removed key.
 */
package app.coroutines.context

import java.io.Serializable

/** A context made of one [element] on top of the [left] context. */
public class CombinedContext(
    val element: ContextElement,
    val left: AppContext
) : AppContext, Serializable {
    /**
     * Equality ignores order: both chains must have the same length and every element of the other
     * must be found here by its key.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    private fun contains(element: ContextElement): Boolean =
        get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as ContextElement)
            }
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 for this node's element plus the single element that ends the chain, so one
        // more nested node gives 3.
        var size = 2
        while (true) {
            cur = (cur.left as? CombinedContext) ?: return size
            size++
        }
    }

    override fun <E : ContextElement> get(key: ContextKey<E>): ContextElement? {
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


    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: ContextKey<*>): AppContext {
        // Dropping this node's own key leaves left. An unchanged left returns this, and a left
        // emptied down to EmptyContext collapses to the lone element.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
