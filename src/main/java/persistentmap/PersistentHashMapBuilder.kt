/*
 * Mutable map over a hash trie that starts from a PersistentHashMap and can turn its contents back
 * into one. Every change replaces root with the node returned by a trie call that receives this
 * builder as a parameter, and size changes pass through updateSize, which also advances modCount.
 * build returns the original map when root is unchanged, otherwise wraps root in a new map and
 * replaces ownership.
 */
package persistentmap

open class PersistentHashMapBuilder<K, V>(var original: PersistentHashMap<K, V>) : AbstractMutableMap<K, V>(), p0.d_2<K, V> {
    var ownership: t0.b = t0.b()
    var root: TrieNode<K, V> = original.node
    /**
     * Cleared before each put or remove and returned afterwards, so the caller gets whatever the
     * trie call stored here during that call.
     */
    var replacedValue: Any? = null
    var currentSize: Int = original.size
    /**
     * Advanced by updateSize; PersistentHashMapBuilderIterator compares it with its
     * expectedModCount to detect changes made outside the iterator.
     */
    var modCount: Int = 0
    final override val values: MutableCollection<V> get() = Vb.k_2(this)
    final override val size: Int get() = currentSize
    override fun containsKey(key: K): Boolean {
        return root.d(key.hashCode(), key, 0)
    }
    override fun get(key: K): V? {
        return root.g(key.hashCode(), key, 0) as V?
    }
    final override fun put(key: K, value: V): V? {
        replacedValue = null
        root = root.l(key.hashCode(), key, value, 0, this)
        return replacedValue as V?
    }
    override fun remove(key: K): V? {
        replacedValue = null
        // A null result from the trie call leaves the builder on TrieNode.e, the same node clear
        // uses.
        root = root.n(key.hashCode(), key, 0, this) ?: TrieNode.e
        return replacedValue as V?
    }
    override fun build(): PersistentHashMap<K, V> {
        val hamtToBuild: TrieNode<K, V>
        val original = this.original
        hamtToBuild = root
        // With no change since the last build, the same map instance is returned again.
        if (hamtToBuild !== original.node) {
            this.ownership = t0.b()
            this.original = PersistentHashMap(root, size)
        }
        return this.original
    }
    fun updateSize(newSize: Int) {
        this.currentSize = newSize
        this.modCount += 1
    }
    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = PersistentHashMapBuilderSet(0, this)
    final override fun clear() {
        root = TrieNode.e
        updateSize(0)
    }
    final override fun putAll(from: Map<out K, V>) {
        // Only persistent sources take the trie merge path; a builder argument is first frozen
        // with build, and any other map falls back to per-entry puts through AbstractMutableMap.
        val persistent = when (from) {
            is PersistentHashMap<*, *> -> from
            is PersistentHashMapBuilder<*, *> -> from.build()
            else -> null
        }
        if (persistent != null) {
            val intRef = t0.a_2()
            intRef.a = 0
            val oSize = currentSize
            val hamt = root
            root = hamt.m(persistent.node as TrieNode<K, V>, 0, intRef, this)
            // The arithmetic treats intRef.a as the number of keys found in both maps: with 3
            // existing keys, 4 incoming and intRef.a equal to 1, the new size is 6.
            val newOSize = persistent.size + oSize - intRef.a
            if (oSize != newOSize) {
                updateSize(newOSize)
            }
        } else super.putAll(from)
    }
    final override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        val newNode = root.o(key.hashCode(), key, value, 0, this)
        root = newNode ?: TrieNode.e
        // Success is judged only by whether size changed during the trie call.
        return oldSize != size
    }
    final override val keys: MutableSet<K>
        get() = PersistentHashMapBuilderSet(1, this)
}
