/*
 * When invoked, reports the stored video track with the stored ExoVideoPlayer to each listener in
 * hub.listeners: type 0 calls onMediaSourceChanged and any other type onMediaSourceSelected; it
 * returns Unit.
 */
package player;

import java.util.Iterator;

import app.media2.VideoTrack;
import app.player2.ExoVideoPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Fires a listener event for every registered listener
public final class TrackChangeNotifier implements Function0 {
    public final int type;
    public final ChangeDispatcher hub;
    /**
     * Passed where the callbacks take a Player, so ExoVideoPlayer must be assignable to Player for
     * this to compile.
     */
    public final ExoVideoPlayer mediaSource;
    public final VideoTrack track;

    public TrackChangeNotifier(ChangeDispatcher hub, ExoVideoPlayer mediaSource, VideoTrack track, int type) {
        this.type = type;
        this.hub = hub;

        this.mediaSource = mediaSource;
        this.track = track;
    }

    public final Object invoke() {

        // Example: type 2 takes the default branch and fires onMediaSourceSelected.
        switch (this.type) {
            case 0: {
                Iterator track1 = this.hub.listeners.iterator();
                while (track1.hasNext()) {
                    ((PlayerListener) track1.next()).onMediaSourceChanged(mediaSource, track);
                }

                return Unit.INSTANCE;
            }

            default: {
                Iterator track2 = this.hub.listeners.iterator();
                while (track2.hasNext()) {
                    ((PlayerListener) track2.next()).onMediaSourceSelected(mediaSource, track);
                }

                return Unit.INSTANCE;
            }
        }

    }
}
