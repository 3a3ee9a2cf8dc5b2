/*
 * Maps SyncAction ordinals to case numbers: DELETE to 1 and SET_ENDED to 2. Any other constant
 * keeps 0, and each entry is guarded, so a missing constant only leaves its slot 0.
 */
package to.telnetor.android.domain.interactors;

import model.SyncAction;

public abstract class SyncActionSwitchMap {
    public static final int[] $SwitchMap$model$SyncAction;

    static {
        int[] is = new int[SyncAction.values().length];
        try {
            is[SyncAction.DELETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SyncAction.SET_ENDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$SyncAction = is;
    }
}
