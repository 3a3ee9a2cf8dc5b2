/*
 * Contract for a video player: playback control (prepare, resume, pause, seek, retry), queries for
 * position, duration, buffering and state, per-type track lists with selection, plus volume,
 * surface and adaptive-config settings and listener registration.
 */
package player;

import java.util.ArrayList;
import java.util.List;

import app.compat.ActionHolder;
import app.errors.MediaException;
import one.video.player.model.VideoSource;
import app.media2.VideoTrack;
import app.player5.AdaptiveTrackSelectionConfig;
import app.tracks.AudioTrack;
import app.tracks.TextTrack;

public interface Player {
    boolean selectTextTrack(TextTrack textTrack);

    /**
     * Takes the controller, not a raw Surface; VideoSurfaceController keeps the surface itself and
     * forwards it to its own output reference.
     */
    void setVideoSurface(VideoSurfaceController view);

    AudioTrack getSelectedAudioTrack();

    void enableAutoVideoTrack();

    AdaptiveTrackSelectionConfig getAdaptiveConfig();

    long getCurrentPosition();

    boolean hasVideoSource();

    void prepare();

    TextTrack getSelectedTextTrack();

    VideoTrack getCurrentVideoTrack();

    boolean selectAudioTrack(AudioTrack audioTrack);

    void resume();

    void pause();

    void retry();

    void seekTo(long positionMs);

    MediaException getPlaybackError();

    void setVolume(float volume);

    /**
     * Audio and text track lists are typed as ArrayList, while video tracks come back as the List
     * interface.
     */
    ArrayList<AudioTrack> getAudioTracks();

    long getDuration();

    PlaybackState2 getState();

    ArrayList<TextTrack> getTextTracks();

    boolean hasActiveSource();

    void setAdaptiveConfig(AdaptiveTrackSelectionConfig config);

    /**
     * Every PlayerListener method has an empty default body, so a listener overrides only what it needs.
     */
    void addListener(PlayerListener listener);

    List<VideoTrack> getVideoTracks();

    float getVolume();

    void disableTextTracks();

    void requireVideoSource();

    boolean isPlayWhenReady();

    void addSubtitlesListener(ActionHolder listener);

    VideoSource getCurrentVideoSource();

    void removeSubtitlesListener(ActionHolder listener);

    VideoTrack getSelectedVideoTrack();

    boolean isPrimary();

    long getBufferedPosition();

    boolean selectVideoTrack(VideoTrack videoTrack);

    void removeListener(PlayerListener listener);

    /**
     * The boxed return type lets an implementation give null, so callers should check before
     * auto-unboxing it.
     */
    Boolean isLiveEdge();

}
