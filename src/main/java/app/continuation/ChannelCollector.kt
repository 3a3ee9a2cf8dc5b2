/*
 * Waits for the current load job to finish, then invalidates the paging source.
 */
package app.continuation

import paging.PagingDataSource

internal suspend inline fun PagingDataSource.channelCollector() {
    awaitLoadJob()
    invalidate()
}
