/*
 * Table from a scene.ScaleType ordinal to a fixed case number: FIT maps to 1 and CROP to 2. Any
 * other constant keeps 0, and a constant missing at run time is skipped through the caught
 * NoSuchFieldError.
 */
package app.ui.bind;

import scene.ScaleType;

public abstract class ScaleModeMap {
    public static final int[] $SwitchMap$scene$ScaleType;

    static {
        int[] map = new int[ScaleType.values().length];
        try {
            map[ScaleType.FIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[ScaleType.CROP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$scene$ScaleType = map;
    }
}
