/*
 * While isPipLocationFlow reports true, holds a RateAppLock on the rate interactor; collectLatest
 * cancels that held block whenever a new value arrives.
 */
package to.telnetor.android

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.collectLatest

import to.telnetor.android.domain.interactors.RateAppLock
import to.telnetor.android.domain.interactors.RateInteractor
import to.telnetor.android.ui.videoview.VideoViewDispatchers

internal suspend fun AppStartTasksManager.lockRateAppShowWhileInPip(
        rateInteractor: RateInteractor
) {
    VideoViewDispatchers.isPipLocationFlow.collectLatest { isPipLocation ->
        if (isPipLocation) {
            val rateAppLock = RateAppLock(rateInteractor)

            rateAppLock.lock()
            try {
                // Suspends until a newer flow value or the caller's cancellation ends this block,
                // so the finally always releases the lock.
                awaitCancellation()
            } finally {
                rateAppLock.unlock()
            }
        }
    }
}
