/*
 * Passes the signal flow and a RefreshTrigger for the given queue to ChannelFactory.collectEach.
 */
package app.download

import app.channel.ChannelFactory
import kotlinx.coroutines.flow.MutableSharedFlow

class CollectAndRefresh(private val flow: MutableSharedFlow<Unit>, private val presenter: TelnetorAudioPlayer) {
    suspend operator fun invoke(value: PlaybackQueue?) {
        // A null queue does nothing.
        if (value != null) {
            ChannelFactory.collectEach(flow, RefreshTrigger(value, presenter))
        }
    }
}
