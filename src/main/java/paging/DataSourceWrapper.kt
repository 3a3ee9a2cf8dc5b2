/*
 * Presents a paging data source as a collection. The count comes from its current cursor, and item
 * access and invalidation are passed to the source.
 */
package paging

class DataSourceWrapper(
    val dataSource: PagingDataSource,
) : PagedCollection<Any?> {
    override fun supportsPlaceholders(): Boolean = dataSource.supportsPlaceholders()

    fun invalidate() {
        dataSource.invalidate()
    }

    override fun count(): Int = dataSource.cursor.count()

    override fun get(index: Int): Any? = dataSource.get(index)
}
