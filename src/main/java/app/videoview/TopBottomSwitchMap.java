/*
 * Maps VerticalPlacement ordinals to labels: TOP gives 1, BOTTOM gives 2, and any other constant
 * stays 0.
 */
package app.videoview;

import app.placement.VerticalPlacement;

public abstract class TopBottomSwitchMap {
    public static final int[] $SwitchMap$app$placement$VerticalPlacement;

    static {
        int[] is = new int[VerticalPlacement.values().length];
        // If a constant is missing at run time, the NoSuchFieldError is caught and its slot keeps
        // 0.
        try {
            is[VerticalPlacement.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VerticalPlacement.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$placement$VerticalPlacement = is;
    }
}
