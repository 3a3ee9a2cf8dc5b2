/*
 * Maps each KeepMode ordinal to a case number: ACTIVE to 1, INACTIVE to 2 and TIMEOUT to 3,
 * leaving 0 for any other constant.
 */
package app.common.state;

import to.telnetor.android.utils.KeepMode;

public abstract class KeepModeMapping {
    // Ordinal lookup table for switching on KeepMode.
    public static final int[] $SwitchMap$to$telnetor$android$utils$KeepMode;

    static {
        int[] iArr = new int[KeepMode.values().length];
        // Each slot is filled in its own try block, so a constant missing at run time leaves only
        // that slot at 0 instead of failing class init.
        try {
            iArr[KeepMode.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[KeepMode.INACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[KeepMode.TIMEOUT.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$to$telnetor$android$utils$KeepMode = iArr;
    }
}
