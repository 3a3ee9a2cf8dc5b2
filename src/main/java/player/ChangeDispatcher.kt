package player

import app.media2.VideoTrack
import app.tracks.AudioTrack
import app.tracks.TextTrack
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player listeners that player events are handed to, in registration order. The list is
 * copy-on-write, so a listener may add or remove listeners while an event is delivered. The track
 * events are delivered at once, on the caller's thread.
 */
class ChangeDispatcher {
    @JvmField
    val listeners = CopyOnWriteArrayList<PlayerListener>()

    /** The audio track being played changed (null: none). */
    fun onCurrentAudioTrackChanged(player: Player, track: AudioTrack?) {
        for (listener in listeners) listener.onAudioTrackChanged(player, track)
    }

    /** The video track being played changed (null: none). */
    fun onCurrentVideoTrackChanged(player: Player, track: VideoTrack?) {
        for (listener in listeners) listener.onMediaSourceChanged(player, track)
    }

    /** The selected video track changed (null: automatic selection). */
    fun onSelectedVideoTrackChanged(player: Player, track: VideoTrack?) {
        for (listener in listeners) listener.onMediaSourceSelected(player, track)
    }

    /** The selected text track changed; [isAutomatic] when it was chosen automatically. */
    fun onSelectedTextTrackChanged(player: Player, track: TextTrack?, isAutomatic: Boolean) {
        for (listener in listeners) listener.onTextTrackChanged(player, track, isAutomatic)
    }
}
