/*
 * Enum with two sides whose getEntries returns one EnumEntries list, built from values() when the
 * class loads.
 */
package layout;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum HorizontalSide {
    LEFT,
    RIGHT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
