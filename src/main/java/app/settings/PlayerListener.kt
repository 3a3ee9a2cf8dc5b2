/*
 * Forwards player events to the owning SettingsMenu so its rows are rebuilt from the player's
 * current state. The volume, media source, audio track, text track, repeat mode and metadata
 * callbacks each call rebuildItems every time. A state transition rebuilds only when playback
 * leaves buffering. The listener keeps no state of its own beyond the owner reference.
 */
package app.settings

import app.media2.VideoTrack
import app.player5.AdaptiveTrackSelectionConfig
import app.tracks.AudioTrack
import app.tracks.TextTrack
import player.BasePlayer
import player.PlaybackState2
import player.Player

internal class PlayerListener(private val owner : SettingsMenu) : player.PlayerListener {
    override fun onVolumeChanged(
        player : BasePlayer,
        volume : Float
    ) {
        owner.rebuildItems()
    }

    override fun onMediaSourceSelected(
        player : Player,
        videoTrack : VideoTrack
    ) {
        owner.rebuildItems()
    }

    override fun onMediaSourceChanged(
        player : Player,
        videoTrack : VideoTrack
    ) {
        owner.rebuildItems()
    }

    override fun onAudioTrackChanged(
        player : Player,
        audioTrack : AudioTrack
    ) {
        owner.rebuildItems()
    }

    override fun onTextTrackChanged(
        player : Player,
        textTrack : TextTrack,
        isAuto : Boolean
    ) {
        owner.rebuildItems()
    }

    override fun onStateTransition(
        player : BasePlayer,
        oldState : PlaybackState2,
        newState : PlaybackState2
    ) {
        // Only a move from BUFFERING into PLAYING or PAUSED triggers a rebuild. For example,
        // PLAYING to PAUSED, or BUFFERING to any other state, leaves the rows as they are.
        if (oldState == PlaybackState2.BUFFERING && (newState == PlaybackState2.PLAYING || newState == PlaybackState2.PAUSED))
            owner.rebuildItems()
    }

    override fun onRepeatModeChanged(
        player : Player,
        repeatMode : Int
    ) {
        owner.rebuildItems()
    }

    override fun onMetadataChanged(
        player : BasePlayer,
        newConfig : AdaptiveTrackSelectionConfig
    ) {
        owner.rebuildItems()
    }
}
