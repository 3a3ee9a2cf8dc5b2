/*
 * Value type holding two chat timeouts in milliseconds, with equals, hashCode and toString based
 * on both fields.
 */
package to.telnetor.android.domain.interactors;

public final class VideoStreamChatSettings {

    /**
     * DEFAULT sets anyMessageTimeoutMillis to 1000 and sameMessageTimeoutMillis to 30000.
     */
    public static final VideoStreamChatSettings DEFAULT = new VideoStreamChatSettings(1000, 30000);
    public final long anyMessageTimeoutMillis;
    public final long sameMessageTimeoutMillis;

    public VideoStreamChatSettings(long j, long j2) {
        this.anyMessageTimeoutMillis = j;
        this.sameMessageTimeoutMillis = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoStreamChatSettings)) {
            return false;
        }
        VideoStreamChatSettings videoStreamChatSettings = (VideoStreamChatSettings) obj;
        // Two settings are equal only when both timeouts match.
        return this.anyMessageTimeoutMillis == videoStreamChatSettings.anyMessageTimeoutMillis && this.sameMessageTimeoutMillis == videoStreamChatSettings.sameMessageTimeoutMillis;
    }

    @Override
    public final int hashCode() {
        // The hash equals 31 times the hash of anyMessageTimeoutMillis plus the hash of
        // sameMessageTimeoutMillis. Settings that are equal therefore always hash alike.
        return Long.hashCode(this.sameMessageTimeoutMillis) + (Long.hashCode(this.anyMessageTimeoutMillis) * 31);
    }

    @Override
    public final String toString() {
        // For DEFAULT this yields "VideoStreamChatSettings(anyMessageTimeoutMillis=1000,
        // sameMessageTimeoutMillis=30000)".
        StringBuilder builder = new StringBuilder("VideoStreamChatSettings(anyMessageTimeoutMillis=").append(this.anyMessageTimeoutMillis).append(", sameMessageTimeoutMillis=");
        return builder.append(this.sameMessageTimeoutMillis).append(")").toString();
    }
}
