/*
 * Iterates a MapBuilder's trie and fails fast when builder.modCount no longer matches
 * expectedModCount. next records the element it returns so that remove can delete it through the
 * builder. remove then refills path from the new root down to the element due next, so iteration
 * carries on after the change.
 */
package app.collections4

import app.util.CursorUtil
import java.util.ConcurrentModificationException
import kotlin.collections.x_2

class PersistentMapIterator<K, V>(
    val builder: MapBuilder<K, V>
) : TrieIterator<K, V>(builder.root) {

    var lastResult: Any? = null
    /**
     * remove is allowed once per next call. next sets canRemove, remove clears it, and remove
     * throws IllegalStateException when it is false.
     */
    var canRemove: Boolean = false
    var expectedModCount = builder.modCount

    // Rebuilds the iterator path down to currentKey after the builder has changed.
    fun fillPath(hashCode: Int, node: TrieNode<K, V>, currentKey: Any?, level: Int) {
        val trieIterator = path
        if (node.bitmap == 0) {
            // collision node: the key is searched in the flat buffer
            val index = x_2.F(currentKey, node.buffer)
            val item = trieIterator[level]
            item.items = node.buffer
            item.position = index
            this.index = level
        } else {
            val index = CursorUtil.indexSegment(hashCode, level * 5)
            val bufferIndex = node.bufferIndex(1 shl index)
            val item = trieIterator[level]
            item.items = node.buffer
            item.position = bufferIndex
            val child = node.buffer[bufferIndex]
            if (child is TrieNode<*, *>) {
                val nearest = child as TrieNode<K, V>
                fillPath(hashCode, nearest, currentKey, level + 1)
            } else {
                // A slot that is not a node ends the walk, and index marks this level as the
                // cursor.
                this.index = level
            }
        }
    }

    override fun next(): Any? {
        if (builder.modCount != expectedModCount) throw ConcurrentModificationException()
        val result = super.next()
        lastResult = result
        canRemove = true
        return result
    }

    override fun remove() {
        if (!canRemove) throw IllegalStateException()
        if (hasNext) {
            val item = path[index]
            item.checkHasElement()
            // The upcoming element is read before builder.remove, because the removal may reshape
            // the trie. fillPath then finds it again starting from builder.root.
            val next = item.items[item.position]
            builder.remove(lastResult)
            val hashCode = next?.hashCode() ?: 0
            fillPath(hashCode, builder.root, next, 0)
        } else {
            builder.remove(lastResult)
        }
        lastResult = null
        canRemove = false
        expectedModCount = builder.modCount
    }
}
