/*
 * Enumerates nine post action constants; getEntries returns the EnumEntries built once from
 * values() at class initialisation.
 */
package app.ui.compose;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum PostAction {
    COMPLAIN,
    REVOKE_VOTE,
    PIN_POST,
    UNPIN_POST,
    DELETE_POST,
    EDIT_POST,
    PUBLISH_POST,
    RETRY,
    CANCEL;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
