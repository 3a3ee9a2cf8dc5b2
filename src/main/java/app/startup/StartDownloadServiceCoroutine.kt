/*
 * Collects a flow derived from the download service's current flow, skipping repeated values, and
 * logs each change through TokenRefreshCollector flag 0; nothing runs without a flow.
 */
package app.startup

import app.flows.DerivedFlow
import app.lifecycle.HolderReference
import kotlinx.coroutines.flow.distinctUntilChanged
import to.telnetor.android.audioplayer.DownloadService

class StartDownloadServiceCoroutine(
    private val holder: HolderReference,
) {

    suspend fun run() {
        DownloadService.currentFlow()?.let {
            DerivedFlow(it, 1).distinctUntilChanged().collect(TokenRefreshCollector(holder, 0))
        }
    }
}
