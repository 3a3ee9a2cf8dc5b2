/*
 * Edits a PersistentHashSet as a mutable set that keeps insertion order through a doubly linked
 * list stored in the map values. Each element maps to a PendingImage holding its previous and next
 * element, and head and tail name the ends. Add and remove keep the links and both ends in step,
 * so iteration from head follows insertion order.
 */
package app.collections.persistent

import app.collections3.PersistentHashMapBuilder
import app.collections.markers.Marker

class PersistentHashSetBuilder(set: PersistentHashSet) : AbstractMutableSet<Any?>() {
    var origin: PersistentHashSet = set
    var head: Any? = set.head
    var tail: Any? = set.tail

    // Maps each element to the links to its previous and next element; Marker.EMPTY marks the ends.
    val hashMap: PersistentHashMapBuilder = PersistentHashMapBuilder(set.hashMap)

    override val size: Int
        get() = hashMap.size

    override fun iterator(): MutableIterator<Any?> {
        return PersistentHashSetBuilderIterator(this)
    }

    override fun add(element: Any?): Boolean {
        val containedNode = hashMap.containsKey(element)
        if (containedNode) return false
        // First element: it becomes both head and tail, and both of its links are Marker.EMPTY.
        if (isEmpty()) {
            head = element
            tail = element
            this.hashMap[element] = PendingImage(Marker.EMPTY, Marker.EMPTY)
        } else {
            // Appending: with a then b stored, adding c rewrites b to point next to c, stores c
            // with previous b and next Marker.EMPTY, then moves tail to c.
            val oldTailNode = hashMap[tail] as PendingImage
            this.hashMap[tail] = PendingImage(oldTailNode.previous, element)
            this.hashMap[element] = PendingImage(tail, Marker.EMPTY)
            tail = element
        }
        return true
    }

    override fun remove(element: Any?): Boolean {
        val nodeHead = hashMap.remove(element) as PendingImage?
            ?: return false

        val currentNextNode = nodeHead.next
        val currentPreviousNode = nodeHead.previous
        // Unlinking splices the neighbours together; if the removed element had no previous it
        // passes head to its next, and if it had no next it passes tail to its previous.
        if (currentPreviousNode !== Marker.EMPTY) {
            val oldPreviousNode = hashMap[currentPreviousNode] as PendingImage
            this.hashMap[currentPreviousNode] = PendingImage(oldPreviousNode.previous, currentNextNode)
        } else {
            this.head = currentNextNode
        }
        if (currentNextNode !== Marker.EMPTY) {
            val tail = hashMap[currentNextNode] as PendingImage
            this.hashMap[currentNextNode] = PendingImage(currentPreviousNode, tail.next)
        } else {
            this.tail = currentPreviousNode
        }
        return true
    }

    override fun contains(element: Any?): Boolean {
        return hashMap.containsKey(element)
    }

    /**
     * Both ends go back to Marker.EMPTY so iteration and the next add start from an empty list.
     */
    override fun clear() {
        hashMap.clear()
        head = Marker.EMPTY
        tail = Marker.EMPTY
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Set<*>) return false
        if (size != other.size) return false
        return when (other) {
            is PersistentHashSet -> hashMap.root.equalsWith(other.hashMap.root, AlwaysTrueFunction.VARIANT_2)
            is PersistentHashSetBuilder -> hashMap.root.equalsWith(other.hashMap.root, AlwaysTrueFunction.VARIANT_3)
            else -> super.equals(other)
        }
    }
}
