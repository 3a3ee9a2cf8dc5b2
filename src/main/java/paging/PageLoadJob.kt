/*
 * Loads one page for a data source and records the result in its shared fields. On success it
 * clears the retry hold-off, stores the new offset, and returns the state to not-loading. It also
 * stores the end flag as loading, which makes later prefetches return early. A failure other than
 * cancellation sets an error state and reports the throwable. Both paths clear invalidated and
 * publish a fresh wrapper.
 */
package paging

import kotlin.coroutines.cancellation.CancellationException
import app.pririnex.log.CrashReporter

internal class PageLoadJob(
    private val dataSource: PagingDataSource,
) {
    suspend fun run() {
        dataSource.emitInvalidation()

        dataSource.loadPage(
            dataSource.pageSize,
            dataSource.offset,
        ).fold(
            onSuccess = { result ->
                dataSource.retryTimer.retryAt = 0L

                dataSource.loading = result.isEnd
                dataSource.offset = result.offset

                dataSource.invalidated = false
                dataSource.loadStates.state = NotLoadingState

                dataSource.emitInvalidation()
            },
            onFailure = { e ->
                if (e is CancellationException) return
                // Further loads are held back for three seconds after a failure.
                val wakeUpAt = System.currentTimeMillis() + 3000L

                dataSource.retryTimer.retryAt = wakeUpAt

                dataSource.invalidated = false
                dataSource.loadStates.state = ErrorLoadState(e)

                dataSource.emitInvalidation()

                CrashReporter.reportThrowable(e)
            },
        )
    }
}
