/*
 * Only OK maps to case 1; every other constant's slot stays 0, which a switch reads as its default
 * branch.
 */
package app.cache.entities;

import to.telnetor.android.domain.models.MediaAccessStatus;

/**
 * Switch lookup table from MediaAccessStatus ordinals to case indices.
 */
public abstract class MediaAccessStatusOrdinals {
    public static final int[] $SwitchMap$to$telnetor$android$domain$models$MediaAccessStatus;

    static {
        int[] mapping = new int[MediaAccessStatus.values().length];
        // The catch keeps class setup from failing if OK is absent from the enum at runtime.
        try {
            mapping[MediaAccessStatus.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$domain$models$MediaAccessStatus = mapping;
    }
}
