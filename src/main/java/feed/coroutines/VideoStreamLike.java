/*
 * Feed event holding a stream id and a liked flag, with value equality over both fields.
 */
package feed.coroutines;

public final class VideoStreamLike extends FeedEvent {
    public final boolean currentLikedState;
    public final long streamId;

    public VideoStreamLike(long streamId, boolean currentLikedState) {
        this.streamId = streamId;
        this.currentLikedState = currentLikedState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoStreamLike)) {
            return false;
        }
        VideoStreamLike videoStreamLike = (VideoStreamLike) obj;
        if (this.streamId != videoStreamLike.streamId) {
            return false;
        }
        if (this.currentLikedState != videoStreamLike.currentLikedState) {
            return false;
        }
        return true;
    }

    /**
     * For example, streamId 5 with liked true gives 1231 + 5 * 31 = 1386. Equal events always hash
     * equal, because both fields feed the sum.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.currentLikedState) + Long.hashCode(this.streamId) * 31;
    }

    /**
     * The printed name is VideoStreamLikeClick, which differs from the class name.
     */
    @Override
    public final String toString() {
        return "VideoStreamLikeClick(streamId=" + this.streamId + ", currentLikedState=" + this.currentLikedState + ")";
    }
}
