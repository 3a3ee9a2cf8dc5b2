/*
 * Base for iterable queries that adds max and keyed-map helpers. Subclasses supply the iterator
 * and size2, which here only sets the initial map capacity.
 */
package query

import androidx.collection.LongSparseArray

abstract class Query : Iterable<Any?> {
    abstract val size2: Int

    fun maxByValue(selector: (Any?) -> Number): Any? {
        var max = Long.MIN_VALUE
        var item: Any? = null
        forEach {
            val value = selector(it).toLong()
            // Strict comparison keeps the first of equal maxima, so selector values 3, 7, 7 return
            // the first 7; an empty query returns null.
            if (max < value) {
                max = value
                item = it
            }
        }
        return item
    }

    open fun associateByKey(keySelector: (Any?) -> Any): HashMap<Any, Any?> {
        val destination = HashMap<Any, Any?>(size2)
        forEach {
            // When keys repeat, the later element replaces the earlier one.
            destination.put(keySelector(it), it)
        }
        return destination
    }

    open fun associateByLong(keySelector: (Any?) -> Number): LongSparseArray<Any?> {
        val destination = LongSparseArray<Any?>(size2)
        forEach {
            // Keys are converted with toLong, so 2.9 becomes 2; repeated keys keep the later
            // element.
            destination.put(keySelector(it).toLong(), it)
        }
        return destination
    }

    abstract override fun iterator(): Iterator<Any?>

    /**
     * Each call starts a fresh iterator and joins elements with ", "; an empty query gives an
     * empty string.
     */
    final override fun toString() = iterator().joinToString()

    private fun Iterator<Any?>.joinToString(): String {
        if (!hasNext()) return ""
        val element = next()
        val buffer = StringBuilder()
        buffer.append(element.toString())
        while (hasNext()) {
            val element = next()
            buffer.append(", ")
            buffer.append(element.toString())
        }
        return buffer.toString()
    }
}
