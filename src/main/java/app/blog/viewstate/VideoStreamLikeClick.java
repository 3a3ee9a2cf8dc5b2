/*
 * Feed event for a like click on a video stream, carrying the stream id and the liked state at
 * click time; equality needs both to match.
 */
package app.blog.viewstate;

public final class VideoStreamLikeClick extends FeedEvent {
    public final boolean currentLikedState;
    public final long streamId;

    public VideoStreamLikeClick(long streamId, boolean currentLikedState) {
        this.streamId = streamId;
        this.currentLikedState = currentLikedState;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoStreamLikeClick)) {
            return false;
        }
        VideoStreamLikeClick videoStreamLikeClick = (VideoStreamLikeClick) other;
        return this.streamId == videoStreamLikeClick.streamId && this.currentLikedState == videoStreamLikeClick.currentLikedState;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Id hash times 31 plus the flag's hash; e.g. streamId 2 with true gives 2 * 31 + 1231 =
        // 1293.
        return Boolean.hashCode(this.currentLikedState) + (Long.hashCode(this.streamId) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "VideoStreamLikeClick(streamId=" + this.streamId + ", currentLikedState=" + this.currentLikedState + ")";
    }
}
