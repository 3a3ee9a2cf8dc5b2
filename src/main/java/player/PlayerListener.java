package player;

import app.player.Window;
import app.errors.MediaException;
import app.media2.VideoTrack;
import app.player5.AdaptiveTrackSelectionConfig;
import app.tracks.AudioTrack;
import app.tracks.TextTrack;

/**
 * Every method has an empty default body, so an implementer overrides only the callbacks it
 * needs. The notifier classes call these once per registered listener.
 */
public interface PlayerListener {
    // Lifecycle events
    default void onPlayerReady(Player player) {}
    default void onPlayerRelease(Player player) {}

    // Playback state events
    default void onPlaybackStarted(Player player) {}
    default void onPlaybackPaused(Player player) {}
    default void onPlaybackResumed(Player player) {}
    default void onPlaybackEnded(Player player) {}

    // Buffering events
    default void onBufferingStarted(Player player) {}
    default void onBufferingEnded(Player player) {}

    // Loading events
    default void onLoadingStarted(Player player) {}

    // Seek events
    default void onSeekCompleted(Player player) {}

    // Media source events
    default void onMediaSourceSelected(Player mediaSource, VideoTrack track) {}
    /**
     * Takes the same source and track as onMediaSourceSelected; TrackChangeNotifier type 0 fires
     * this one.
     */
    default void onMediaSourceChanged(Player mediaSource, VideoTrack track) {}
    default void onAudioTrackChanged(Player mediaSource, AudioTrack track) {}

    // Track events
    default void onMediaRemoved(Player mediaSource) {}
    default void onTextTrackChanged(Player mediaSource, TextTrack track, boolean isAutomatic) {}

    // Data events
    default void onMetadataChanged(BasePlayer player, AdaptiveTrackSelectionConfig metadata) {}

    // Settings events
    default void onVolumeChanged(BasePlayer player, float volume) {}
    default void onShuffleChanged(Player player, boolean enabled) {}
    /**
     * Mode arrives as a plain int, not as a RepeatMode constant.
     */
    default void onRepeatModeChanged(Player player, int mode) {}
    /**
     * StateChangeNotifier fires this for every type except 0.
     */
    default void onPlayWhenReadyChanged(Player player, boolean playWhenReady) {}

    // Progress events
    default void onPositionUpdated(Player player, long position) {}
    default void onPositionDiscontinuity(Player player, DiscontinuityReason reason, Window oldPosition, Window newPosition) {}

    // State transition with context
    default void onStateTransition(BasePlayer player, PlaybackState2 oldState, PlaybackState2 newState) {}
}
