/*
 * Builds, at class load, a table from each MediaType ordinal to a fixed case number from 1 to 12,
 * which a switch on MediaType can index. For example, MediaType.video's ordinal maps to 3.
 */
package app.ui6;

import to.telnetor.android.data.network.models.MediaType;

public abstract class MediaTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        // Sized to the current number of constants, so each ordinal has a slot; any constant not
        // listed below keeps 0.
        int[] table = new int[MediaType.values().length];
        // A missing constant raises NoSuchFieldError, which is swallowed. Its slot stays 0 and the
        // remaining entries are still filled.
        try {
            table[MediaType.text.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.image.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.video.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.smile.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.ok_stream.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.ok_video.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.audio_file.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.file.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.mention.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.option.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.link.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[MediaType.audio.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = table;
    }
}
