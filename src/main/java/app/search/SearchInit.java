/*
 * Flags recorded during search setup; SearchCollector sets INIT_HISTORY when history arrives, and
 * getEntries returns one list built once.
 */
package app.search;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum SearchInit {
    INIT_HISTORY;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
