/*
 * Single-constant enum whose only value asks for an error alert.
 */
package app.videoview;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum PlayerErrorAction {
    SHOW_ERROR_ALERT;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
