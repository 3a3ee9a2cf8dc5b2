/*
 * A separate table for MediaType that is unrelated to MediaTypeSwitchMap's table despite the same
 * field name. Here ok_video maps to 1 and file to 2, and every other ordinal, unknown included,
 * stays 0.
 */
package app.json.deserializers;

import to.telnetor.android.data.network.models.MediaType;

public abstract class OkVideoFileMediaTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        int[] is = new int[MediaType.values().length];
        try {
            is[MediaType.ok_video.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.file.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = is;
    }
}
