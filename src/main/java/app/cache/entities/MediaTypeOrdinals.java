/*
 * Maps four MediaType constants to switch cases 1 to 4: text, ok_stream, ok_video and video in
 * that order; any other constant keeps 0 and reaches a switch's default.
 */
package app.cache.entities;

import to.telnetor.android.data.network.models.MediaType;

/**
 * Switch lookup table from MediaType ordinals to case indices.
 */
public abstract class MediaTypeOrdinals {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        int[] mapping = new int[MediaType.values().length];
        // Each entry sits in its own try, so a constant missing at runtime leaves only that slot
        // at 0 and the rest of the table still fills.
        try {
            mapping[MediaType.text.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.ok_stream.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.ok_video.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.video.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = mapping;
    }
}
