package query

/**
 * size2 casts the source to List, so a non-List source throws ClassCastException when it is read.
 */
class ListQuery(source: Iterable<Any?>) : IterableQuery(source) {
    override val size2 get() = (source as List<Any?>).size
}
