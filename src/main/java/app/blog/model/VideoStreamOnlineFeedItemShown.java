/*
 * Feed event reporting that an online video stream item was shown, keyed by the stream's entity
 * id. Equality and hash use only streamEntityId, so repeated events for one stream compare equal.
 */
package app.blog.model;

import app.download.AppHelpers;

public final class VideoStreamOnlineFeedItemShown implements FeedEvent {

    public final long streamEntityId;

    public VideoStreamOnlineFeedItemShown( long newStreamEntityId) {
        streamEntityId = newStreamEntityId;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VideoStreamOnlineFeedItemShown)) {
            // instanceof is false for null, so equals(null) is false.
            return false;
        }
        VideoStreamOnlineFeedItemShown that = (VideoStreamOnlineFeedItemShown) other;
        return streamEntityId == that.streamEntityId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(streamEntityId);
    }

    @Override
    public final String toString() {
        return AppHelpers.concatLongSuffix("VideoStreamOnlineFeedItemShown(streamEntityId=", streamEntityId, ")");
    }
}
