/*
 * Suspends while the given worker refreshes its tables.
 */
package app.download

import app.database.TablesRefresher

internal class AwaitWorkerJob(
    private val worker: TablesRefresher<*>
) {
    suspend fun run() {
        worker.refresh()
    }
}
