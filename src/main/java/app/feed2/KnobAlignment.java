/*
 * Three placement constants in the order TOP, CENTER, BOTTOM. Their entries list is built once
 * from values() and returned by getEntries.
 */
package app.feed2;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum KnobAlignment {
    TOP,
    CENTER,
    BOTTOM;

    private static final EnumEntries<KnobAlignment> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<KnobAlignment> getEntries() {
        return $ENTRIES;
    }
}
