/*
 * Lets switch statements over OkVideoDownloadQuality branch by case number: P144 to P2160 map to
 * cases 1 to 8 in ascending resolution order, and any constant not listed keeps 0, which a switch
 * treats as its default.
 */
package app.cache.entities;

import to.telnetor.android.data.db.entities.OkVideoDownloadQuality;

/**
 * Switch lookup table from OkVideoDownloadQuality ordinals to case indices.
 */
public abstract class OkVideoQualityOrdinals {
    public static final int[] $SwitchMap$to$telnetor$android$data$db$entities$OkVideoDownloadQuality;

    static {
        // Sized by the enum's constant count at runtime, so every ordinal has a slot even if fewer
        // constants are listed below.
        int[] mapping = new int[OkVideoDownloadQuality.values().length];
        // Each constant is set in its own try, so one missing at runtime leaves just its slot at
        // 0; without P480, for example, cases 1 to 3 and 5 to 8 still map.
        try {
            mapping[OkVideoDownloadQuality.P144.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OkVideoDownloadQuality.P240.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OkVideoDownloadQuality.P360.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OkVideoDownloadQuality.P480.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OkVideoDownloadQuality.P720.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OkVideoDownloadQuality.P1080.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OkVideoDownloadQuality.P1440.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OkVideoDownloadQuality.P2160.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$db$entities$OkVideoDownloadQuality = mapping;
    }
}
