package app.videoview;

import app.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;
import org.jetbrains.annotations.NotNull;

public enum DismissState {
    DISMISSED,
    HIDDEN;

    /**
     * Built once from values(), so every getEntries call returns the same list.
     */
    private static final EnumEntries entries = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
