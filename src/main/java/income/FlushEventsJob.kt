/*
 * Waits for the paging source's current load job, then invalidates the source.
 */
package income

import app.paging.MultiPagingSource

class FlushEventsJob(private val channel: MultiPagingSource) {
    suspend fun run() {
        this.channel.awaitLoadJob()
        this.channel.invalidate()
    }
}
