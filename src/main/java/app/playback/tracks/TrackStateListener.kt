/*
 * Refreshes the TextTrackSheet rows when the text track changes, whatever the dirty flag, or when
 * playback moves from BUFFERING to PLAYING or PAUSED.
 */
package app.playback.tracks

import player.Player
import app.tracks.TextTrack
import player.BasePlayer
import player.PlaybackState2
import player.PlayerListener

class TrackStateListener(private val sheet: TextTrackSheet) : PlayerListener {
    override fun onTextTrackChanged(player: Player, track: TextTrack?, dirty: Boolean) {
        sheet.refreshTracks()
    }

    override fun onStateTransition(player: BasePlayer, oldState: PlaybackState2, newState: PlaybackState2) {
        if (oldState == PlaybackState2.BUFFERING && (newState == PlaybackState2.PLAYING || newState == PlaybackState2.PAUSED)) {
            sheet.refreshTracks()
        }
    }
}
