/*
 * Iterates a builder in linked order through HashSetIterator, and lets remove unlink the last
 * returned element through the builder. A change to the map's modCount not made through this
 * iterator makes next throw ConcurrentModificationException.
 */
package app.collections.persistent

import app.collections.iteration.HashSetIterator
import java.util.ConcurrentModificationException

class PersistentHashSetBuilderIterator(private val builder: PersistentHashSetBuilder) : HashSetIterator(builder.head, builder.hashMap, 1) {

    private var lastReturned: Any? = null
    private var canRemove = false
    private var expectedModCount = builder.hashMap.modCount

    override fun next(): Any? {

        if (builder.hashMap.modCount != expectedModCount) throw ConcurrentModificationException()

        lastReturned = super.next()
        canRemove = true
        return lastReturned
    }

    override fun remove() {
        // Remove is allowed only once after each call to next.
        if (!canRemove) throw IllegalStateException()
        builder.remove(lastReturned)
        lastReturned = null
        canRemove = false
        expectedModCount = builder.hashMap.modCount
        remaining--
    }
}
