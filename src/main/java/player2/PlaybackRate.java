/*
 * Playback speeds from a quarter to double, each holding its multiplier as a float; UNKNOWN holds
 * -1, outside that range, so a negative value marks an unrecognized rate.
 */
package player2;

import org.jetbrains.annotations.NotNull;

public enum PlaybackRate {
    UNKNOWN(-1.0f),
    RATE_0_25(0.25f),
    RATE_0_5(0.5f),
    RATE_0_75(0.75f),
    RATE_1(1.0f),
    RATE_1_25(1.25f),
    RATE_1_5(1.5f),
    RATE_1_75(1.75f),
    RATE_2(2.0f);
    
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final float value;

    private PlaybackRate(float value) {
        this.value = value;
    }

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final float getValue() {
        return this.value;
    }
}
