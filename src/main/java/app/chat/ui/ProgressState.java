/*
 * Enumerates the progress states NONE, PROGRESS and CHECKED and exposes them through one
 * EnumEntries list built at class load.
 */
package app.chat.ui;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum ProgressState {
    NONE,
    PROGRESS,
    CHECKED;

    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    ProgressState() {
    }

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
