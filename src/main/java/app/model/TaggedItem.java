/*
 * Pairs a VideoTrack with flags. It passes the track's hash code, or -1 for null, and isSelected
 * to EntityDeleteAdapter, and stores isEnabled in needsUpdate.
 */
package app.model;

import app.media2.VideoTrack;

import app.playback.tracks.EntityDeleteAdapter;

public final class TaggedItem extends EntityDeleteAdapter {
    public final VideoTrack key;
    public final boolean needsUpdate;

    public TaggedItem(VideoTrack item, boolean isEnabled, boolean isSelected) {
        super(item != null ? item.hashCode() : -1, isSelected);

        this.key = item;
        this.needsUpdate = isEnabled;
    }
}
