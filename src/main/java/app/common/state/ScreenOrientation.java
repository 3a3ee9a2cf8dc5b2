/*
 * Five screen orientation states, including UNKNOWN, with an entries list cached once and a
 * Companion whose isNear treats values less than 10 apart as near.
 */
package app.common.state;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum ScreenOrientation {
    DEFAULT_PORTRAIT,
    UPSIDE_DOWN_PORTRAIT,
    RIGHT_LANDSCAPE,
    LEFT_LANDSCAPE,
    UNKNOWN;

    @NotNull
    public static final OrientationCompanion Companion = new OrientationCompanion();
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
