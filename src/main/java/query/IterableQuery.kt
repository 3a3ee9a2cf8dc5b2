/*
 * Query over any Iterable; size2 gives the size for Collections and 16 otherwise.
 */
package query

open class IterableQuery(val source: Iterable<Any?>) : Query() {
    override val size2
        get() = when (val items = source) {
            is Collection<Any?> -> items.size
            else -> 16
        }

    final override fun iterator() = source.iterator()
}
