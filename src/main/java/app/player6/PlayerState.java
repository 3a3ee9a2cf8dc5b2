package app.player6;

import M5.n;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum PlayerState {
    PLAYED,
    PAUSE,
    LOADING;

    /**
     * Returns the list built once from values(), in declaration order.
     */
    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }

    private static final a_2 $ENTRIES = n.z(values());
}
