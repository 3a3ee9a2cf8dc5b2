/*
 * Maps SheetVisibility ordinals to switch case numbers: NONE to 1, HIDDEN to 2 and EXPANDED to 3.
 */
package app.ui.paging;

import app.lambda.SheetVisibility;

// Ordinal lookup for switching over sheet visibility values
public abstract class AnimationPreset {
    public static final int[] $SwitchMap$app$lambda$SheetVisibility;

    static {
        int[] map = new int[SheetVisibility.values().length];
        // Each constant has its own try, so one missing at runtime leaves only its slot at 0, the
        // default case.
        try {
            map[SheetVisibility.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SheetVisibility.HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SheetVisibility.EXPANDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$lambda$SheetVisibility = map;
    }
}
