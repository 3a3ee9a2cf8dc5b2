package app.coroutine2;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

import app.enums.EnumEntries;

public enum SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    /**
     * Built once from values(), which copies the array on every call.
     */
    private static final EnumEntries entries = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
