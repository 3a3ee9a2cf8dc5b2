/*
 * Replaces a data source's cursor with a fresh one from its factory. It moves the invalidate
 * listener from the old cursor to the new one, then publishes an invalidation.
 */
package paging

internal class CursorSwapJob(
    private val dataSource: PagingDataSource,
) {
    private val cursorUpdateListener = dataSource.invalidateCallback

    suspend fun run() {
        dataSource.cursor.getChangeCursorEvent().removeListener(cursorUpdateListener)
        dataSource.cursor = dataSource.cursorFactory()
        dataSource.cursor.getChangeCursorEvent().addListener(cursorUpdateListener)
        dataSource.emitInvalidation()
    }
}
