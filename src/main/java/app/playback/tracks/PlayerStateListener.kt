/*
 * Refreshes the TrackSelectionSheet rows whenever the audio track changes, or when playback moves
 * from BUFFERING to PLAYING or PAUSED. Any other state transition is ignored.
 */
package app.playback.tracks

import player.Player
import app.tracks.AudioTrack
import player.BasePlayer
import player.PlaybackState2
import player.PlayerListener

class PlayerStateListener(private val sheet: TrackSelectionSheet) : PlayerListener {
    override fun onAudioTrackChanged(player: Player, track: AudioTrack?) {
        sheet.refreshTracks()
    }

    override fun onStateTransition(player: BasePlayer, oldState: PlaybackState2, newState: PlaybackState2) {
        if (oldState == PlaybackState2.BUFFERING && (newState == PlaybackState2.PLAYING || newState == PlaybackState2.PAUSED)) {
            sheet.refreshTracks()
        }
    }
}
