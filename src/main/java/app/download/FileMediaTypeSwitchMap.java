/*
 * Maps each MediaType ordinal to a case number for switch statements: audio_file gets 1, file gets
 * 2, and every other constant gets 0.
 */
package app.download;

import to.telnetor.android.data.network.models.MediaType;

// Ordinal lookup table for switches over MediaType.
public abstract class FileMediaTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        int[] map = new int[MediaType.values().length];
        // If a constant cannot be resolved at run time, its slot stays 0 and class setup still
        // succeeds.
        try {
            map[MediaType.audio_file.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.file.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = map;
    }
}
