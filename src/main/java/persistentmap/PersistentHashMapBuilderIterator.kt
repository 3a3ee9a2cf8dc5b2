/*
 * Iterates a PersistentHashMapBuilder through a path of per-level buffers inherited from Vb.e_2
 * and removes through the builder. next and remove throw ConcurrentModificationException when the
 * builder's modCount has moved since this iterator last synced. When elements remain after a
 * removal, prepareNodePath rebuilds the path from the new root down to the key that was current,
 * so iteration resumes there.
 */
package persistentmap

import H4.u_2
import Vb.p_2
import java.util.ConcurrentModificationException

open class PersistentHashMapBuilderIterator<K, V>(val builder: PersistentHashMapBuilder<K, V>, path: Array<p_2>) :
    Vb.e_2(builder.root, path) {
    var expectedModCount: Int = builder.modCount
    var canRemove: Boolean = false
    var lastKey: Any? = null
    /**
     * Each level uses five hash bits; at level 7 or deeper, since 35 exceeds 30, the whole
     * nodeRef.d buffer is loaded and its index stepped two slots at a time until it sits on key.
     */
    fun prepareNodePath(keyHashCode: Int, nodeRef: TrieNode<K, V>, key: Any?, level: Int) {
        val path = d as Array<p_2>
        if (level * 5 > 30) {
            val buffer = path[level]
            val nodeBuffer = nodeRef.d
            buffer.a(nodeBuffer.size, 0, nodeBuffer)
            while (path[level].b[path[level].d] != key) {
                path[level].d += 2
            }
            b = level
            return
        }
        // For example, if u_2.H returns 5, nodePosition is 1 shl 5, which is 32.
        val nodePosition = 1 shl u_2.H(keyHashCode, level * 5)
        // When nodeRef.h accepts the position the path stops here, with its index taken from
        // nodeRef.f; otherwise the search recurses into the child from nodeRef.s at index
        // nodeRef.t.
        if (nodeRef.h(nodePosition)) {
            val index = nodeRef.f(nodePosition)
            val buffer = path[level]
            val nodeBuffer = nodeRef.d
            buffer.a(Integer.bitCount(nodeRef.a) * 2, index, nodeBuffer)
            b = level
            return
        }
        val bufferSize = nodeRef.t(nodePosition)
        val subNode: TrieNode<K, V> = nodeRef.s(bufferSize)
        val buffer = path[level]
        val subNodeBuffer = nodeRef.d
        buffer.a(Integer.bitCount(nodeRef.a) * 2, bufferSize, subNodeBuffer)
        prepareNodePath(keyHashCode, subNode, key, level + 1)
    }
    final override fun next(): Any? {
        // The modification check runs before the c check, so a changed builder throws
        // ConcurrentModificationException even at the end.
        if (builder.modCount != expectedModCount) throw ConcurrentModificationException()
        if (!c) throw NoSuchElementException()
        val element = (d as Array<p_2>)[b]
        // The key at the current index is recorded before super.next advances, so remove knows
        // which key to delete.
        lastKey = element.b[element.d]
        canRemove = true
        return super.next()
    }
    final override fun remove() {
        // canRemove is set only by next and cleared by remove, so calling remove twice in a row,
        // or before next, throws.
        if (!canRemove) throw IllegalStateException()
        if (builder.modCount != expectedModCount) throw ConcurrentModificationException()
        if (c) {
            if (!c)  throw NoSuchElementException()
            val element = (d as Array<p_2>)[b]
            // This key is read before the removal, because the removal may replace builder.root
            // and the old path would then no longer match it.
            val lastIteratedKey = element.b[element.d]
            (builder as MutableMap<Any?, Any?>).remove(lastKey)
            prepareNodePath(lastIteratedKey.hashCode(), builder.root, lastIteratedKey, 0)
        } else {
            (builder as MutableMap<Any?, Any?>).remove(lastKey)
        }
        lastKey = null
        canRemove = false
        // Resyncing with the builder's modCount stops this iterator's own removal from tripping
        // the next check.
        expectedModCount = builder.modCount
    }
}
