/*
 * When the player holder's updates go from PlayerIdle to PlayState, publishes the view model state
 * 20 times, 20 ms apart; holder keeps the previous value so this switch can be detected.
 */
package app.events2

import app.channel.ChannelFactory
import app.coroutine.CoroutineLauncher
import app.download.DownloadTrack
import app.download.PlayState
import app.download.PlayerIdle
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

private suspend fun LoggedInSetupLambda(viewModel: LoggedInRootViewModelImpl) {
    val holder = DownloadTrack(0)
    ChannelFactory.collectIn(viewModel.playerHolder.updates) { stateFlow ->
        try {
            if (holder.state !is PlayerIdle || stateFlow !is PlayState) {
                return@collectIn
            }

            // Publish the state in quick succession right after playback starts
            var i = 0

            while (true) {
                if (i >= 20) return@collectIn
                viewModel.publishState()
                CoroutineLauncher.delay(20L)
                i += 1
            }
        } finally {
            // Runs even on early return, so the next value is always compared against this one.
            holder.state = stateFlow
        }
    }
}
