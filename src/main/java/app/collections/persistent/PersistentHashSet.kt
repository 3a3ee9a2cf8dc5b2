/*
 * Exposes an immutable set whose membership and size come from a PersistentHashMap keyed by
 * element, with head giving where iteration starts. Iteration walks from head through
 * HashSetIterator. Equality against another PersistentHashSet or a builder compares map roots
 * using an always-true value predicate, and any other set falls back to the standard comparison.
 */
package app.collections.persistent

import app.collections2.ImmutableSetCollection
import app.collections3.PersistentHashMap
import app.collections.iteration.HashSetIterator
import app.collections.markers.Marker

class PersistentHashSet(
    val head: Any?,
    val tail: Any?,
    val hashMap: PersistentHashMap
) : AbstractSet<Any?>(), ImmutableSetCollection<Any?> {

    override fun contains(element: Any?): Boolean {
        return hashMap.containsKey(element)
    }

    override val size: Int
        get() = hashMap.size

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Set<*>) return false
        if (size != other.size) return false
        return when (other) {
            is PersistentHashSet -> hashMap.root.equalsWith(other.hashMap.root, AlwaysTrueFunction.VARIANT_0)
            is PersistentHashSetBuilder -> hashMap.root.equalsWith(other.hashMap.root, AlwaysTrueFunction.VARIANT_1)
            else -> super.equals(other)
        }
    }

    override fun iterator(): Iterator<Any?> {
        return HashSetIterator(head, hashMap, 1)
    }

    companion object {
        /**
         * Both ends are Marker.EMPTY, the same marker the builder uses to mean no neighbour.
         */
        val EMPTY = PersistentHashSet(Marker.EMPTY, Marker.EMPTY, PersistentHashMap.EMPTY)
    }
}
