/*
 * Lookup table that gives ResultStatus.NOT_FOUND the label 1 and every other status 0.
 */
package to.telnetor.android.domain.interactors;

import model.ResultStatus;

public abstract class StatusSwitchMap {
    // Maps ResultStatus ordinals to switch case labels.
    public static final int[] STATUS_ORDINALS;

    static {
        int[] is = new int[ResultStatus.values().length];
        try {
            is[ResultStatus.NOT_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        STATUS_ORDINALS = is;
    }
}
