/*
 * Feed event carrying one started flag; equality, hash and text come from that flag alone.
 */
package app.blog.viewstate;

import util.StringFormats;

public final class VideoStreamEmptyNeighborItemStartedChange extends FeedEvent {
    public final boolean isStarted;

    public VideoStreamEmptyNeighborItemStartedChange(boolean isStarted) {
        this.isStarted = isStarted;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // Identity returns true at once; otherwise the type check runs before the cast, so null or
        // another type gives false rather than an exception.
        if (this != other) {
            return (other instanceof VideoStreamEmptyNeighborItemStartedChange) && this.isStarted == ((VideoStreamEmptyNeighborItemStartedChange) other).isStarted;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.isStarted);
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringFormats.concatBoolean(this.isStarted, "VideoStreamEmptyNeighborItemStartedChange(isStarted=", ")");
    }
}
