/*
 * Orders tracks by the order value of each one's TrackUtils sort key, compared with
 * ComparableUtils.compare; a non-Track argument throws ClassCastException.
 */
package app.queue.ui;

import comparison.ComparableUtils;
import trackutils.TrackUtils;
import tracks.Track;

import java.util.Comparator;

public final class TrackOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object track, Object track2) {
        return ComparableUtils.compare(TrackUtils.getSortKey((Track) track).getOrder(), TrackUtils.getSortKey((Track) track2).getOrder());
    }
}
