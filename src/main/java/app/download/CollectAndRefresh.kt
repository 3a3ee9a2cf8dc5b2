package app.download

import app.channel.ApiRequestHandler
import app.channel.ChannelFactory

class CollectAndRefresh(private val flow: ApiRequestHandler, private val presenter: TelnetorAudioPlayer) {
    suspend operator fun invoke(value: PlaybackQueue?) {
        // A null queue skips collection entirely, so nothing is reloaded.
        if (value != null) {
            ChannelFactory.collectEach(flow, RefreshTrigger(value, presenter))
        }
    }
}
