package paging

/**
 * A list read by index whose items may load on demand (reading near the end can request the next
 * page).
 */
interface PagedCollection<T> {
    fun supportsPlaceholders(): Boolean

    fun count(): Int

    fun get(index: Int): T
}
