package player;

import java.util.ArrayList;
import java.util.List;

import app.compat.ActionHolder;
import app.errors.MediaException;
import app.media.stream.RendererInfo;
import app.media2.VideoTrack;
import app.player5.AdaptiveTrackSelectionConfig;
import app.tracks.AudioTrack2;
import app.tracks.TextTrack;
import lifecycle.TaggedValue;

public interface Player {
    boolean isMediaLoaded(TextTrack item);

    void setVideoSurface(VideoSurfaceController view);

    AudioTrack2 getError();

    void release2();

    AdaptiveTrackSelectionConfig getMetadata();

    long getPosition();

    boolean isSeeking();

    void prepare();

    TextTrack getCurrentMedia();

    void setAudioAttributes(ActionHolder config);

    VideoTrack getCurrentTrack();

    boolean isRetryable(AudioTrack2 error);

    void play();

    void pause();

    void stop();

    void seekTo(long positionMs);

    MediaException getRenderers();

    void setVolume(float volume);

    /**
     * Raw ArrayList, so element types go unchecked; the same holds for getHistory and getTracks.
     */
    ArrayList getQueue();

    long getDuration();

    PlaybackState2 getState();

    ArrayList getHistory();

    boolean isPlaying();

    void setMetadata(AdaptiveTrackSelectionConfig config);

    /**
     * A listener must implement every PlayerListener method, since none has a default body.
     */
    void addListener(PlayerListener listener);

    List getTracks();

    float getVolume();

    void next();

    void previous();

    boolean isReady();

    void setSource(TaggedValue mediaItem);

    RendererInfo getVideoSize();

    void prepareSource(TaggedValue mediaItem);

    VideoTrack getSelectedTrack();

    boolean isShuffled();

    long getBufferedPosition();

    boolean selectTrack(VideoTrack track);

    void removeListener(PlayerListener listener);

    /**
     * Boxed Boolean may be null; unboxing a null result throws NullPointerException.
     */
    Boolean getPlayWhenReady();

    void setAudioEffects(ActionHolder effects);
}
