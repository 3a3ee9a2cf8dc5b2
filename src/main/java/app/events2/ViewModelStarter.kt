/*
 * Watches the scheduled deletion in the player state and restarts the countdown whenever that
 * value changes, cancelling the previous countdown.
 */
package app.events2

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

internal suspend fun LoggedInRootViewModelImpl.viewModelStarter() {
    playerInteractor.state
        .map { it.deletionScheduled }
        .distinctUntilChanged()
        .collectLatest { timerTextUpdater(it) }
}
