/*
 * Immutable value key for a media segment, built from track, time, key-frame flag and size, with
 * equality comparing all four fields.
 */
package certificate;

public final class SegmentKey {
    public final int trackId;
    public final long timeUs;
    public final boolean isKeyFrame;
    public final long sizeBytes;

    public SegmentKey(int trackId, long timeUs, boolean isKeyFrame, long sizeBytes) {
        this.trackId = trackId;
        this.timeUs = timeUs;
        this.isKeyFrame = isKeyFrame;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SegmentKey)) {
            return false;
        }
        SegmentKey otherKey = (SegmentKey) other;
        if (trackId != otherKey.trackId) {
            return false;
        }
        if (timeUs != otherKey.timeUs) {
            return false;
        }
        if (isKeyFrame != otherKey.isKeyFrame) {
            return false;
        }
        return sizeBytes == otherKey.sizeBytes;
    }

    @Override
    public final int hashCode() {
        // timeUs and sizeBytes are cast to int, so only their low 32 bits count. A key frame adds
        // 0 and any other frame adds 1. Example: track 1, time 2, key frame, size 3 gives
        // ((31+2)*31+0)*31+3 = 31716.
        return ((trackId * 31 + (int) timeUs) * 31 + (!isKeyFrame ? 1 : 0)) * 31 + (int) sizeBytes;
    }

    @Override
    public final String toString() {
        // Only track and time are printed, so keys that differ only in key-frame flag or size
        // print the same.
        return trackId + "/" + timeUs;
    }
}
