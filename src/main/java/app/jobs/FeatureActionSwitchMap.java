/*
 * Maps MainCommand ordinals to case numbers for a switch: MOVE_UI_TO_UNAUTHORIZED to 1, CLOSE_PIP
 * to 2, every other constant to 0.
 */
package app.jobs;

import app.main.MainCommand;

public abstract class FeatureActionSwitchMap {
    public static final int[] $SwitchMap$app$main$MainCommand;

    static {
        int[] iArr = new int[MainCommand.values().length];
        // Each entry is guarded separately, so a constant missing at run time leaves only its own
        // slot at 0 instead of failing class initialisation.
        try {
            iArr[MainCommand.MOVE_UI_TO_UNAUTHORIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MainCommand.CLOSE_PIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$main$MainCommand = iArr;
    }
}
