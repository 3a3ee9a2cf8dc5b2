/*
 * Two root-level commands. The entries list is built once from values() at class initialization,
 * and every getEntries call returns that same list.
 */
package app.events2;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum RootCommand {
    MOVE_UI_TO_UNAUTHORIZED,
    CLOSE_PIP;

    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
