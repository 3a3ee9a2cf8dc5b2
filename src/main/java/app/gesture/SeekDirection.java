/*
 * Two seek directions, LEFT and RIGHT. Their entries list is built once from values() when the
 * enum class initializes.
 */
package app.gesture;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum SeekDirection {
    LEFT,
    RIGHT;

    private static final EnumEntries entries;

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
