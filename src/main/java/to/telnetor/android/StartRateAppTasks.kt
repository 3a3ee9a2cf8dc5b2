/*
 * Starts one job that runs the PiP rate-lock task in a child coroutine.
 */
package to.telnetor.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import to.telnetor.android.domain.interactors.RateInteractor

internal fun CoroutineScope.startRateAppTasks(
    appManager: AppStartTasksManager,
    rateInteractor: RateInteractor
) {
    launch {
        // The lock task keeps suspending while it collects, so running it inline would hold back
        // showIfNeeded.
        launch {
            appManager.startRateAppTasksInner(rateInteractor)
        }
        rateInteractor.showIfNeeded()
    }
}
