package app.download

import androidx.media3.exoplayer.PlayerMessage

/**
 * Delivered by the player one minute before the end of a track (see
 * PlaybackItem.resolveTailTrigger): marks the tail as reached and refreshes the access of the
 * queue, so the next track's access is known before it starts.
 */
class TailTriggerAction(
    private val duration: Long,
    private val item: PlaybackItem,
    private val player: TelnetorAudioPlayer,
) : PlayerMessage.Target {
    override fun handleMessage(messageType: Int, message: Any?) {
        item.updateNextTrackDataTailReached = true
        player.refreshQueueAccess(item)
    }

    override fun toString(): String = "TailTriggerAction(duration=$duration, item=$item)"
}
