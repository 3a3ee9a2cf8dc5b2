/*
 * Two-state enum, DISMISSED or HIDDEN, whose entries list is built once from values() and then
 * shared.
 */
package app.videoview;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum DismissState {
    DISMISSED,
    HIDDEN;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
