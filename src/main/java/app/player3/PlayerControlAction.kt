/*
 * Handles the audio player's previous, play/pause and next buttons. Each click first logs an
 * analytics event with the section and source id, then moves or toggles the ExoPlayer held by the
 * TelnetorAudioPlayer. The three-argument constructor fixes mode 1, the play/pause toggle; the
 * four-argument one takes the mode from the caller.
 */
package app.player3

import app.analytics.AnalyticsEvents
import app.download.TelnetorAudioPlayer
import app.download.PlayState
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

class PlayerControlAction : () -> Unit {
    val mode: Int
    val player: TelnetorAudioPlayer
    val section: String?
    val sourceId: String?

    constructor(player: TelnetorAudioPlayer, section: String?, sourceId: String?) {
        mode = 1
        this.player = player
        this.section = section
        this.sourceId = sourceId
    }

    constructor(section: String?, sourceId: String?, player: TelnetorAudioPlayer, mode: Int) {
        this.mode = mode
        this.section = section
        this.sourceId = sourceId
        this.player = player
    }

    // Mode 0 goes back, 1 toggles playback, anything else goes forward.
    override fun invoke() {
        when (mode) {
            0 -> {
                AnalyticsEvents.logAudioClick(
                    page = PageType.audio_player_page,
                    uiType = UIType.previous,
                    section = section,
                    sourceId = sourceId
                )

                val exoPlayer = player.exoPlayer
                // More than five seconds into a track, previous restarts that track. Within the
                // first five seconds it moves to the prior track; for example, at 3000 ms with
                // previousMediaItemIndex 2 it steps to item 2.
                if (exoPlayer.currentPosition > 5000L) {
                    // restart the current track
                    exoPlayer.seekTo(0L)
                } else if (exoPlayer.previousMediaItemIndex < 0) {
                    // wrap around to the last track of the queue
                    player.currentQueue()?.items?.let {
                        // Seeks to the last index of the queue's item list; nothing happens if
                        // there is no current queue.
                        exoPlayer.seekTo(it.size - 1, 0L)
                    }
                } else {
                    exoPlayer.seekToPreviousMediaItem()
                }
            }

            1 -> {
                AnalyticsEvents.logAudioClick(
                    page = PageType.audio_player_page,
                    uiType = if (player.playerState.value is PlayState) UIType.pause else UIType.play,
                    section = section,
                    sourceId = sourceId
                )

                player.onPlayClick()
            }

            else -> {
                AnalyticsEvents.logAudioClick(
                    page = PageType.audio_player_page,
                    uiType = UIType.next,
                    section = section,
                    sourceId = sourceId
                )

                val exoPlayer = player.exoPlayer
                if (exoPlayer.nextMediaItemIndex < 0) {
                    // wrap around to the first track of the queue
                    exoPlayer.seekTo(0, 0L)
                } else {
                    exoPlayer.seekToNextMediaItem()
                }
            }
        }
    }
}
