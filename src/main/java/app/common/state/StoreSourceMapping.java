/*
 * Maps the ordinals of three StoreSource constants to case numbers 1, 2 and 3 in the order listed
 * here; any other constant keeps 0.
 */
package app.common.state;

import store.StoreSource;

public abstract class StoreSourceMapping {
    // Ordinal lookup table for switching on StoreSource.
    public static final int[] $SwitchMap$store$StoreSource;

    static {
        int[] iArr = new int[StoreSource.values().length];
        // Separate try blocks let a constant missing at run time skip only its own slot, leaving
        // it at 0.
        try {
            iArr[StoreSource.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[StoreSource.RUSTORE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[StoreSource.TELNETOR_WEB.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$store$StoreSource = iArr;
    }
}
