/*
 * Callback for playback events; only onPlayingChanged must be implemented, and the other three
 * default to doing nothing.
 */
package seekbar.api;

public interface PlaybackListener {

    default void onCompleted() {}

    void onPlayingChanged(long updatePeriod, boolean isPlaying);

    default void onPositionChanged(long position) {}

    default void onPrepared() {}
}
