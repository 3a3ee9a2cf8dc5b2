package player;

import Z2.f_2;
import app.errors.MediaException;
import app.media.stream.RendererInfo;
import app.media2.VideoTrack;
import app.player2.ExoVideoPlayer;
import app.player5.AdaptiveTrackSelectionConfig;
import app.tracks.AudioTrack2;
import app.tracks.TextTrack;

/**
 * Every method is abstract with no default body, so adding one forces a change in every
 * implementer. The notifier classes call these once per registered listener.
 */
public interface PlayerListener {
    // Lifecycle events
    public abstract void onPlayerReady(Player player);
    public abstract void onPlayerRelease(Player player);

    // Playback state events
    public abstract void onPlaybackStarted(Player player);
    public abstract void onPlaybackPaused(Player player);
    public abstract void onPlaybackResumed(Player player);
    public abstract void onPlaybackEnded(Player player);

    // Buffering events
    public abstract void onBufferingStarted(Player player);
    public abstract void onBufferingEnded(Player player);

    // Loading events
    public abstract void onLoadingStarted(Player player);

    // Seek events
    public abstract void onSeekCompleted(Player player);

    // Media source events
    public abstract void onMediaSourceSelected(ExoVideoPlayer mediaSource, VideoTrack track);
    /**
     * Takes the same source and track as onMediaSourceSelected; TrackChangeNotifier type 0 fires
     * this one.
     */
    public abstract void onMediaSourceChanged(ExoVideoPlayer mediaSource, VideoTrack track);
    public abstract void onMediaError(ExoVideoPlayer mediaSource, AudioTrack2 error);

    // Track events
    public abstract void onRendererChanged(MediaException renderer, RendererInfo videoSize, Player player);
    public abstract void onMediaRemoved(ExoVideoPlayer mediaSource);
    public abstract void onMediaLoaded(ExoVideoPlayer mediaSource, TextTrack mediaItem, boolean isAutomatic);

    // Data events
    public abstract void onMetadataChanged(BasePlayer player, AdaptiveTrackSelectionConfig metadata);

    // Settings events
    public abstract void onVolumeChanged(BasePlayer player, float volume);
    public abstract void onShuffleChanged(Player player, boolean enabled);
    /**
     * Mode arrives as a plain int, not as a RepeatMode constant.
     */
    public abstract void onRepeatModeChanged(Player player, int mode);
    /**
     * StateChangeNotifier fires this for every type except 0.
     */
    public abstract void onPlayWhenReadyChanged(Player player, boolean playWhenReady);

    // Progress events
    public abstract void onPositionUpdated(Player player, long position);
    public abstract void onPositionDiscontinuity(Player player, DiscontinuityReason reason, f_2 oldPosition, f_2 newPosition);

    // State transition with context
    public abstract void onStateTransition(BasePlayer player, PlaybackState2 oldState, PlaybackState2 newState);
}
