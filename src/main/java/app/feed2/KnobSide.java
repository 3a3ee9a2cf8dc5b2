/*
 * Two placement constants, TOP then BOTTOM. Their entries list is created once at class
 * initialization and shared through getEntries.
 */
package app.feed2;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum KnobSide {
    TOP,
    BOTTOM;

    private static final EnumEntries<KnobSide> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<KnobSide> getEntries() {
        return $ENTRIES;
    }
}
