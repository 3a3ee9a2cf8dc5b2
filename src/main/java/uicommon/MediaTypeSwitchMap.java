/*
 * Builds a lookup table from each MediaType ordinal to a case number, from text as 1 through audio
 * as 7, for switches over media types.
 */
package uicommon;

import to.telnetor.android.data.network.models.MediaType;

// Maps MediaType ordinals to the case numbers used by switch statements.
public abstract class MediaTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        // Each slot is set in its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only that slot at 0 and the rest still get filled.
        int[] is = new int[MediaType.values().length];
        try {
            is[MediaType.text.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.image.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.ok_video.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.audio_file.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.file.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.link.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.audio.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = is;
    }
}
