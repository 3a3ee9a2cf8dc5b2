/*
 * Maps PinState ordinals to case numbers: PINNED to 1 and UNPINNED to 2. Any other constant stays
 * 0, and a constant missing at run time only leaves its slot 0.
 */
package to.telnetor.android.domain.interactors;

import pinning.PinState;

public abstract class PinStateSwitchMap {
    public static final int[] $SwitchMap$pinning$PinState;

    static {
        int[] is = new int[PinState.values().length];
        try {
            is[PinState.PINNED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PinState.UNPINNED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$pinning$PinState = is;
    }
}
