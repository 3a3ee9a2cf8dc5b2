/*
 * Feed event carrying one flag and compared by value: equals and hashCode use only isStarted.
 */
package feed.coroutines;

import util.StringFormats;

public final class VideoStreamItemStarted extends FeedEvent {
    public final boolean isStarted;

    public VideoStreamItemStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VideoStreamItemStarted) {
            VideoStreamItemStarted other = (VideoStreamItemStarted) obj;
            return this.isStarted == other.isStarted;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isStarted);
    }

    /**
     * The printed text starts with VideoStreamItemStartedChange(isStarted=, not the class name, so
     * log searches must use that prefix.
     */
    @Override
    public final String toString() {
        return StringFormats.format(this.isStarted, "VideoStreamItemStartedChange(isStarted=", ")");
    }
}
