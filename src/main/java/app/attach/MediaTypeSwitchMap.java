/*
 * Builds, once at class load, a table from MediaType ordinals to case numbers 1 to 4 for image,
 * ok_video, audio_file and file. Any other media type keeps the default 0.
 */
package app.attach;

import to.telnetor.android.data.network.models.MediaType;

public abstract class MediaTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        int[] mapping = new int[MediaType.values().length];
        // Each entry has its own try, so a constant absent from MediaType at run time raises
        // NoSuchFieldError, which is caught and leaves that slot at 0 instead of failing class
        // initialization.
        try {
            mapping[MediaType.image.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.ok_video.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.audio_file.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaType.file.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = mapping;
    }
}
