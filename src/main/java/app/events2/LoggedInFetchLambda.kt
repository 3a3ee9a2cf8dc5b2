/*
 * Republishes the view model state every 500 ms for each player holder update, until the scope
 * stops being active or the update is not a PlayState.
 */
package app.events2

import app.channel.ChannelFactory
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import app.download.PlayState
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

private suspend fun LoggedInFetchLambda(item: CoroutineScope, viewModel: LoggedInRootViewModelImpl) {
    ChannelFactory.collectIn(viewModel.playerHolder.updates) { playerState ->
        // Keep publishing the state every 500 ms while playback is running
        while (true) {
            if (!CoroutineLauncher.isActive(item)) break
            viewModel.publishState()
            try {
                app.coroutine.CoroutineLauncher.delay(500L)
            } catch (e: Exception) {
                // A failed wait still publishes once more, then rethrows.
                viewModel.publishState()
                throw e
            }
            // A non-PlayState value gets one publish before the wait and one after it, then the
            // loop ends.
            if (playerState !is PlayState) {
                viewModel.publishState()
                break
            }
        }
    }
}
