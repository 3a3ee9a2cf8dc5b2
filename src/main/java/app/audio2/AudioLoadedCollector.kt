/*
 * Suspends, passing every audio interactor tracking event to handleEvent in order.
 */
package app.audio2

import to.telnetor.android.ui.audio.viewmodels.AudioLoadedViewModel

internal suspend fun AudioLoadedViewModel.AudioLoadedCollector() {
    audioInteractor.trackingFlow.collect {
        handleEvent(it)
    }
}
