/*
 * Pushes every picture-in-picture enabled value from PipSupport into the app interactor's counter
 * for as long as the flow emits.
 */
package app.startup

import app.support.ClassSupport
import app.ui.helpers.AppHelpers
import app.videoview.PipSupport
import kotlinx.coroutines.flow.collectLatest

internal class RepositoryCoroutine(
    private val repository: ClassSupport,
) {
    suspend fun run() {
        val app = AppHelpers.applicationInstance.appHolder
        val data = app.interactor
        // collectLatest cancels an unfinished update when a newer value arrives, and run stays
        // suspended while the flow is active.
        PipSupport.pipEnabledFlow.collectLatest {
            data.updateCounter(it)

        }

    }
}
