package app.upload;

import to.telnetor.android.data.network.models.MediaType;

public abstract class PreviewMediaTypeMap {
    /**
     * Maps a MediaType ordinal to a case number from 1 to 4. Video, audio and any other type stay
     * 0.
     */
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        int[] iArr = new int[MediaType.values().length];
        // A missing constant throws NoSuchFieldError, which is swallowed here, so the remaining
        // entries are still filled.
        try {
            iArr[MediaType.ok_video.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MediaType.image.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[MediaType.file.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[MediaType.audio_file.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = iArr;
    }
}
