/*
 * Builds, once at class load, a lookup from each PlaybackEvent ordinal to case numbers 1 through 6
 * for switch statements over that enum.
 */
package lifecycle;

import player.PlaybackEvent;

public abstract class AttachEventMap {
    // Maps each event's ordinal to its switch case index.
    public static final int[] $SwitchMap$player$PlaybackEvent;

    static {
        // Events not listed keep 0, which matches no case. Each store catches NoSuchFieldError, so
        // a constant missing at run time skips only its own entry.
        int[] iArr = new int[PlaybackEvent.values().length];
        try {
            iArr[PlaybackEvent.ON_ATTACH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PlaybackEvent.ON_DETACH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PlaybackEvent.ON_ERROR_ATTACH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PlaybackEvent.ON_ENDED_ATTACH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PlaybackEvent.STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PlaybackEvent.ENDED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$player$PlaybackEvent = iArr;
    }
}
