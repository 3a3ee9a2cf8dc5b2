/*
 * Names three player states, PLAYED, PAUSE and LOADING, and exposes them as an EnumEntries list
 * built once.
 */
package app.player6;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum PlayerState {
    PLAYED,
    PAUSE,
    LOADING;

    @NotNull
    public static EnumEntries<PlayerState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<PlayerState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
