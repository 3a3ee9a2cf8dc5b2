/*
 * Passes each value the flow emits to bindBlogs, suspending until the flow completes.
 */
package app.download

import kotlinx.coroutines.flow.Flow

internal class ClearCacheJob(
    private val cacheDao: Flow<*>,
    private val repository: DownloadController
) {
    suspend fun run() {
        cacheDao.collect { repository.bindBlogs(it) }
    }
}
