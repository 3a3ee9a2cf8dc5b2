/*
 * Table from each StreamType ordinal to a case number: HLS gives 1 and DASH gives 2. Any other
 * constant, or one that cannot be resolved, stays 0.
 */
package app.media.stream;

import app.media.format.StreamType;

public abstract class StreamTypeMapping {
    public static final int[] $SwitchMap$app$media$format$StreamType;

    static {
        // The length equals the number of StreamType constants, so indexing by any ordinal stays
        // in bounds.
        int[] mapping = new int[StreamType.values().length];
        try {
            mapping[StreamType.HLS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamType.DASH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$media$format$StreamType = mapping;
    }
}
