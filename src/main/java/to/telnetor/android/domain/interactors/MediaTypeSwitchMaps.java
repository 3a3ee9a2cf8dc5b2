/*
 * Maps enum ordinals to dense case numbers, which lets switches over MediaType and SaveMode use
 * these tables. An ordinal that is not listed keeps the value 0, which matches no case.
 */
package to.telnetor.android.domain.interactors;

import model.SaveMode;
import to.telnetor.android.data.network.models.MediaType;

public abstract class MediaTypeSwitchMaps {

    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;
    public static final int[] $SwitchMap$model$SaveMode;

    static {
        // The array is sized to the enum's constant count. If ok_video has ordinal 0, for example,
        // then mediaTypes[0] becomes 1.
        int[] mediaTypes = new int[MediaType.values().length];
        try {
            mediaTypes[MediaType.ok_video.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypes[MediaType.audio_file.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = mediaTypes;
        int[] saveModes = new int[SaveMode.values().length];
        try {
            saveModes[SaveMode.SAVE_LAST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            saveModes[SaveMode.DELETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            saveModes[SaveMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$SaveMode = saveModes;
    }
}
