/*
 * Listens to playback time updates and copies the reported position onto every item in the
 * session's list. When the position equals the duration, it stores 0 instead.
 */
package app.progress;

import app.cast.playback.PlaybackItem;
import app.db.query.PlaybackController;
import app.player.ProgressListener;

import java.util.ArrayList;

public final class ProgressTracker implements ProgressListener {
    public final PlaybackController session;

    public ProgressTracker(PlaybackController session) {
        this.session = session;
    }

    @Override
    public final void onTimeUpdate(long position, long duration) {
        for (PlaybackItem item : (ArrayList<PlaybackItem>) this.session.second) {
            // Items already at the reported position are skipped, even when that position equals
            // the duration.
            if (item.position != position) {
                // For example, position 120 with duration 120 stores 0, while position 45 stores
                // 45.
                if (position == duration) {
                    item.position = 0;
                } else {
                    item.position = position;
                }
            }
        }
    }
}
