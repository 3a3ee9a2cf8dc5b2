package status;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;

public enum RequestStatus {
    NONE,
    IN_PROGRESS,
    SUCCESS,
    FAIL;

    private static final EnumEntries ENTRIES = ComposeHelpers.enumEntries(values());

    RequestStatus() {
    }

    /**
     * Returns the shared list that is built once at class load.
     */
    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
