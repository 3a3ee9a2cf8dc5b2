package app.chat.ui;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;

public enum FinishMode {
    NONE,
    FINISHED_TIME,
    FINISHED_CHECKBOX;

    private static final EnumEntries ENTRIES = ComposeHelpers.enumEntries(values());

    FinishMode() {
    }

    /**
     * Returns the shared entries list that is built once when the enum class loads.
     */
    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
