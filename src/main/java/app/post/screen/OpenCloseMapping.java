/*
 * Maps OpenCloseTransition ordinals to case numbers, OPENS to 1 and CLOSES to 2, with 0 for any
 * other constant.
 */
package app.post.screen;

import transition.OpenCloseTransition;

public abstract class OpenCloseMapping {
    // Ordinal lookup table for switching on OpenCloseTransition.
    public static final int[] $SwitchMap$transition$OpenCloseTransition;

    static {
        int[] iArr = new int[OpenCloseTransition.values().length];
        // Each slot is set in its own try, so a constant absent at run time leaves only that slot
        // at 0.
        try {
            iArr[OpenCloseTransition.OPENS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[OpenCloseTransition.CLOSES.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$transition$OpenCloseTransition = iArr;
    }
}
