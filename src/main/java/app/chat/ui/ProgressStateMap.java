/*
 * Builds, once at class load, a lookup from each ProgressState ordinal to case numbers 1 to 3 for
 * switch statements on that enum.
 */
package app.chat.ui;

public abstract class ProgressStateMap {
    // Maps each state's ordinal to its switch case index.
    public static final int[] $SwitchMap$chat$ProgressState;

    static {
        // Unset slots stay 0, and a constant missing at run time skips only its own entry.
        int[] iArr = new int[ProgressState.values().length];
        try {
            iArr[ProgressState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProgressState.PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ProgressState.CHECKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$chat$ProgressState = iArr;
    }
}
