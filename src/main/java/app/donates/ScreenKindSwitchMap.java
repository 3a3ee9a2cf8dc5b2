/*
 * Builds, once at class load, a table from ScreenKind ordinals to the case numbers 1 to 4 for
 * TARGET, PROFILE, POST and DIALOG. Any other constant keeps 0, and each entry's own try skips a
 * constant that is absent at runtime.
 */
package app.donates;

import screens.ScreenKind;

// Maps enum ordinals to the case indexes used by switch statements
public abstract class ScreenKindSwitchMap {
    public static final int[] $SwitchMap$screens$ScreenKind;

    static {
        int[] ordinals = new int[ScreenKind.values().length];
        try {
            ordinals[ScreenKind.TARGET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenKind.PROFILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenKind.POST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenKind.DIALOG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$screens$ScreenKind = ordinals;
    }
}
