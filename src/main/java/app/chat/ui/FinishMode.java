/*
 * Enumerates the finish modes NONE, FINISHED_TIME and FINISHED_CHECKBOX and exposes them through
 * one EnumEntries list built at class load.
 */
package app.chat.ui;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum FinishMode {
    NONE,
    FINISHED_TIME,
    FINISHED_CHECKBOX;

    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    FinishMode() {
    }

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
