package app.download;

import to.telnetor.android.data.network.models.MediaType;

// Ordinal lookup table for switches over MediaType.
public abstract class VideoMediaTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        // Constants not listed keep 0. A listed constant missing at run time is skipped through
        // the catch, so class initialisation does not fail.
        int[] map = new int[MediaType.values().length];
        try {
            map[MediaType.audio_file.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.ok_video.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = map;
    }
}
