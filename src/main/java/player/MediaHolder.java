/*
 * Wraps one ExoVideoPlayer reference that is set once at construction.
 */
package player;

import app.player2.ExoVideoPlayer;

public final class MediaHolder {
    public final ExoVideoPlayer media;

    public MediaHolder(ExoVideoPlayer media) {
        this.media = media;
    }
}
