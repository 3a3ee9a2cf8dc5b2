/*
 * Lazily yields only the source elements that pass the predicate, reading ahead from the source
 * inside hasNext. A match is parked in one reused holder and hasPending marks it, so repeated
 * hasNext calls return true without consuming more. next returns the parked value and clears the
 * flag.
 */
package query

class FilterIterator(
    source: Query,
    private val predicate: (Any?) -> Boolean
) : Iterator<Any?> {
    private val sourceIterator = source.iterator()
    private var current: ValueHolder<Any?>? = null
    private var hasPending = false

    override fun hasNext(): Boolean {
        if (hasPending) return true
        for (element in sourceIterator) {
            if (predicate(element)) {
                hasPending = true
                current = if (current == null) {
                    ValueHolder<Any?>().also {
                        it.value = element
                    }.also {
                        it.value = element
                    }
                } else {
                    current!!.also {
                        it.value = element
                    }
                }
                return true
            }
        }
        current = null
        return false
    }

    override fun next(): Any? {
        // Once the source runs dry this throws RuntimeException rather than
        // NoSuchElementException.
        if (!hasNext()) throw RuntimeException("No next item in collection")
        return current!!.value.also {
            hasPending = false
        }
    }
}
