/*
 * Waits for the data source's pending load job, then invalidates it, so invalidation comes after
 * that load.
 */
package app.donates2

import paging.PagingDataSource

internal suspend fun FlushPendingCoroutine(dataSource: PagingDataSource) {
    dataSource.awaitLoadJob()
    dataSource.invalidate()
}
