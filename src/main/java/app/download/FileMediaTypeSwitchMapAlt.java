/*
 * Builds an int table indexed by MediaType ordinal, the same table as FileMediaTypeSwitchMap:
 * audio_file gets 1, file gets 2, and the rest stay 0.
 */
package app.download;

import to.telnetor.android.data.network.models.MediaType;

// Ordinal lookup table for switches over MediaType.
public abstract class FileMediaTypeSwitchMapAlt {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        int[] map = new int[MediaType.values().length];
        // A constant that fails to resolve raises NoSuchFieldError, which is caught so its entry
        // stays 0.
        try {
            map[MediaType.audio_file.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.file.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = map;
    }
}
