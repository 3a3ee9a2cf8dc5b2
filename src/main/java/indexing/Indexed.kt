package indexing

import androidx.collection.LongSparseArray

/**
 * Indexes a list of rows by a key: by any key into a HashMap, by a long key into a
 * LongSparseArray. A key met twice keeps the later row.
 */
class Indexed<E> private constructor(private val items: Iterable<E>) {

    fun <K> toHashMap(key: (E) -> K): HashMap<K, E> {
        val map = HashMap<K, E>()
        for (item in items) map[key(item)] = item
        return map
    }

    fun toSparseArray(key: (E) -> Long): LongSparseArray<E> {
        val array = LongSparseArray<E>()
        for (item in items) array.put(key(item), item)
        return array
    }

    companion object {
        fun <E> of(items: Iterable<E>): Indexed<E> = Indexed(items)
    }
}
