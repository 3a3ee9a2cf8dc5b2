/*
 * Turns two ProfileValueSupplier readings of the pager into snapshot flows. It runs SyncRunner
 * over them on the default dispatcher and passes any failure except cancellation to CrashReporter.
 */
package app.flow2

import app.pririnex.log.CrashReporter
import app.post2.FeedPostViewState
import app.screens.ProfileValueSupplier
import androidx.compose.runtime.snapshotFlow
import concurrency.AppSchedulers
import coroutine.CoroutineLauncher
import java.util.concurrent.CancellationException
import androidx.compose.foundation.pager.PagerState

class SyncLauncher(
    private val connection: PagerState,
    private val clientProvider: () -> StateStore,
    private val onError: (List<FeedPostViewState>) -> Unit,
) {
    suspend fun run() {
        val sourceA = snapshotFlow(ProfileValueSupplier(connection, 1))
        val sourceB = snapshotFlow(ProfileValueSupplier(connection, 2))
        try {
            val dispatcher = AppSchedulers.defaultDispatcher
            CoroutineLauncher.runOn(dispatcher) {
                SyncRunner(sourceA, sourceB, clientProvider, onError).run()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val filter = CrashReporter.defaultFilter
            CrashReporter.reportWithFilter(e, filter)
        }
    }
}
