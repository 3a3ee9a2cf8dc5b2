/*
 * Lookup table from MotionKeyTokens ordinals to case numbers 1 to 6, built once when the class
 * loads. If a listed constant is missing from the enum at runtime, the NoSuchFieldError is caught
 * and that entry stays unset. Any ordinal not listed keeps 0.
 */
package app.core;

import tokens.MotionKeyTokens;

public abstract class PlaybackModeSwitchMap {
    public static final int[] $SwitchMap$l0$y_2;

    static {
        // Sized by the enum's runtime length, so every ordinal has a slot even if the enum gains
        // constants.
        int[] iArr = new int[MotionKeyTokens.values().length];
        try {
            iArr[MotionKeyTokens.DefaultSpatial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MotionKeyTokens.FastSpatial.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[MotionKeyTokens.SlowSpatial.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[MotionKeyTokens.DefaultEffects.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[MotionKeyTokens.FastEffects.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr[MotionKeyTokens.SlowEffects.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        $SwitchMap$l0$y_2 = iArr;
    }
}
