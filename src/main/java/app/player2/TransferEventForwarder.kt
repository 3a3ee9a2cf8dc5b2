/*
 * Relays data-source transfer callbacks to a VideoEventDispatcher, passing the player, the request
 * URI and length, and the network flag. Start goes to dispatchPlay, and each byte chunk goes to
 * dispatchPrepared with its count. End goes to dispatchPause, and initializing goes to
 * dispatchStop.
 */
package app.player2

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import player.VideoEventDispatcher

class TransferEventForwarder(val player: ExoVideoPlayer, val transferListeners: VideoEventDispatcher) :
    TransferListener {
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        val uri = dataSpec.uri
        // The length is passed on as given; DataSpec holds C.LENGTH_UNSET there when the length is
        // unknown.
        val length = dataSpec.length
        transferListeners.dispatchPlay(player, uri, length, isNetwork)
    }

    override fun onBytesTransferred(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
        bytes: Int
    ) {
        val uri = dataSpec.uri
        val length = dataSpec.length
        transferListeners.dispatchPrepared(player, uri, length, isNetwork, bytes)
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        val uri = dataSpec.uri
        val length = dataSpec.length
        transferListeners.dispatchPause(player, uri, length, isNetwork)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        val uri = dataSpec.uri
        val length = dataSpec.length
        transferListeners.dispatchStop(player, uri, length, isNetwork)
    }
}
