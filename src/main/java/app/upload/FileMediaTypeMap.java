/*
 * Builds a table from MediaType ordinal to a switch case number: file 1, image 2, video 3,
 * ok_video 4, audio 5, audio_file 6; any other constant keeps 0.
 */
package app.upload;

import to.telnetor.android.data.network.models.MediaType;

public abstract class FileMediaTypeMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        int[] iArr = new int[MediaType.values().length];
        // Each entry has its own try, so a constant missing at run time (NoSuchFieldError) leaves
        // only its own slot at 0.
        try {
            iArr[MediaType.file.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MediaType.image.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[MediaType.video.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[MediaType.ok_video.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[MediaType.audio.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[MediaType.audio_file.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = iArr;
    }
}
