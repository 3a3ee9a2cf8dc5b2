/*
 * Maps VerticalPlacement ordinals to case numbers, 1 for TOP and 2 for BOTTOM, once when the class
 * initializes. Other ordinals stay 0, and a constant missing at run time is skipped by catching
 * NoSuchFieldError.
 */
package app.videoview;

import placement.VerticalPlacement;

public abstract class VerticalPlacementMappings {
    public static final int[] $SwitchMap$placement$VerticalPlacement;

    static {
        int[] mapping = new int[VerticalPlacement.values().length];
        try {
            mapping[VerticalPlacement.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[VerticalPlacement.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$placement$VerticalPlacement = mapping;
    }
}
