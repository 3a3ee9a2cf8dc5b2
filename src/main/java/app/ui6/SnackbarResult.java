/*
 * Lists two outcomes, Dismissed then ActionPerformed. getEntries returns one list of them, built
 * from values() when the class loads.
 */
package app.ui6;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum SnackbarResult {
    Dismissed,
    ActionPerformed;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(SnackbarResult.values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
