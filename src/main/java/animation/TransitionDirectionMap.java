package animation;

import app.core.SwipeValue;

/**
 * Maps {@link SwipeValue} constants to switch cases.
 */
public abstract class TransitionDirectionMap {
    /**
     * Indexed by SwipeValue ordinal. EndToStart maps to 1 and all other constants to 0.
     */
    public static final int[] $SwitchMap$app$core$SwipeValue;

    static {
        int[] map = new int[SwipeValue.values().length];
        try {
            map[SwipeValue.EndToStart.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        $SwitchMap$app$core$SwipeValue = map;
    }
}
