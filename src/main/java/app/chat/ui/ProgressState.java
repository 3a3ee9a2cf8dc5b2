package app.chat.ui;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;

public enum ProgressState {
    NONE,
    PROGRESS,
    CHECKED;

    private static final EnumEntries ENTRIES = ComposeHelpers.enumEntries(values());

    ProgressState() {
    }

    /**
     * Returns the shared list that is built once at class load.
     */
    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
