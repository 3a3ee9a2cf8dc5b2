/*
 * Builds, once, a table from TouchMode ordinal to the case numbers 1 to 3 used when switching over
 * a TouchMode.
 */
package app.gesture2;

public abstract class TouchModeMapping {
    // maps each touch mode's ordinal to its switch case index
    public static final int[] $SwitchMap$gesture$TouchMode;

    static {
        int[] mapping = new int[TouchMode.values().length];
        // Each try catches NoSuchFieldError, so a constant missing at run time leaves its slot at
        // 0 instead of failing class initialization.
        try {
            mapping[TouchMode.ONE_FINGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TouchMode.TWO_FINGERS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TouchMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$gesture$TouchMode = mapping;
    }
}
