/*
 * Builds a lookup table from each PauseReason ordinal to a fixed case number from 1 to 13, so a
 * switch can branch on pause reasons by index. The table is built once, during class
 * initialization.
 */
package app.videoview;

import to.telnetor.android.ui.videoview.PauseReason;

public abstract class PauseReasonMappings {
    public static final int[] $SwitchMap$to$telnetor$android$ui$videoview$PauseReason;

    static {
        // The array is sized from values(), so every ordinal of the enum as loaded has a slot.
        // Slots that are not assigned below stay 0.
        int[] mapping = new int[PauseReason.values().length];
        try {
            // Each store sits in its own try block that swallows NoSuchFieldError. A constant
            // missing at run time then leaves its slot at 0 and the rest of the table is still
            // built, instead of class setup failing.
            mapping[PauseReason.AUDIO_BECOMING_NOISY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.PIP_CLOSED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.PIP_ENTER_FAIL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.IN_APP_PIP_DISMISSED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.UNOWNED_TIMEOUT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.CONTROLLER_STOP.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.CAST_CLICK.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.OPEN_URL.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.START_ON_CAST_RUNNING.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.EXIT_FROM_FULLSCREEN.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.CAST_START.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.IN_APP_PIP_CONTROLS.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PauseReason.UNKNOWN.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        // The table is published only after every entry has been attempted.
        $SwitchMap$to$telnetor$android$ui$videoview$PauseReason = mapping;
    }
}
