/*
 * Immutable counts of images, videos and audio items with value equality: equals compares all
 * three fields, hashCode mixes them through a helper, and toString prints them in that order.
 * EMPTY holds all zeros.
 */
package app.blog.viewstate;

import app.core.StringUtils;

import app.collectors.HashUtils;

public final class MediaCounters {
    public static final MediaCounters EMPTY = new MediaCounters(0, 0, 0);
    public final int audio;
    public final int images;
    public final int video;

    /**
     * Parameters come as images, video, audio, which is not the field declaration order; swapped
     * arguments compile and silently mix the counts.
     */
    public MediaCounters(int images, int video, int audio) {
        this.images = images;
        this.video = video;
        this.audio = audio;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaCounters)) {
            return false;
        }
        MediaCounters mediaCounters = (MediaCounters) other;
        if (this.images != mediaCounters.images) {
            return false;
        }
        if (this.video != mediaCounters.video) {
            return false;
        }
        return this.audio == mediaCounters.audio;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from images times 31, folds video in through the helper, then adds audio, so
        // objects that are equal by all three fields hash alike.
        return Integer.hashCode(this.audio) + HashUtils.combineHash(this.video, Integer.hashCode(this.images) * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = StringUtils.builderWithTwoInts(this.images, this.video, "MediaCounters(images=", ", video=", ", audio=");
        return HashUtils.appendIntSuffix(this.audio, ")", sb);
    }
}
