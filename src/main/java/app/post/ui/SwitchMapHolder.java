/*
 * Maps each VerticalPosition ordinal to a small case number, TOP 1, CENTER 2 and BOTTOM 3, for use
 * in switch statements. The array is sized from values(), so any other constant maps to 0.
 */
package app.post.ui;

import alignment.VerticalPosition;

public abstract class SwitchMapHolder {
    public static final int[] verticalPositionMap;

    static {
        int[] map = new int[VerticalPosition.values().length];
        // Each entry is guarded separately, so a missing constant leaves its slot at 0 without
        // stopping the others.
        try {
            map[VerticalPosition.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[VerticalPosition.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[VerticalPosition.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        verticalPositionMap = map;
    }
}
