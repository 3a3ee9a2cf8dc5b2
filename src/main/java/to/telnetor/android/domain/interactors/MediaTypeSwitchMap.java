/*
 * Lookup table from MediaType ordinal to a fixed case number from 1 to 5, so a switch over those
 * numbers does not depend on the enum's declaration order. Constants not listed stay at 0.
 */
package to.telnetor.android.domain.interactors;

import to.telnetor.android.data.network.models.MediaType;

public abstract class MediaTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        int[] is = new int[MediaType.values().length];
        // Each entry is guarded separately, so a constant missing at run time only leaves its own
        // slot at 0 and class loading still succeeds. For example, audio's slot holds 3 whatever
        // its ordinal is.
        try {
            is[MediaType.image.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.ok_video.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.audio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.audio_file.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.file.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = is;
    }
}
