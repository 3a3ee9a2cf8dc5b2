/*
 * Builds two lookup tables, one for MediaType and one for ErrorType, that turn a constant's
 * ordinal into a fixed case number so switches can branch on those numbers.
 */
package uicommon;

import to.telnetor.android.data.db.entities.ErrorType;
import to.telnetor.android.data.network.models.MediaType;

// Maps MediaType and ErrorType ordinals to the case numbers used by switch statements.
public abstract class MediaAndErrorSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;
    public static final int[] $SwitchMap$to$telnetor$android$data$db$entities$ErrorType;

    static {
        // Only text, image, ok_video and audio_file get the numbers 1 to 4; any other MediaType
        // slot stays 0 and matches no case.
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
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = is;
        // UNSUPPORTED is the only ErrorType mapped, to 1; every other slot stays 0.
        int[] is1 = new int[ErrorType.values().length];
        try {
            is1[ErrorType.UNSUPPORTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$db$entities$ErrorType = is1;
    }
}
