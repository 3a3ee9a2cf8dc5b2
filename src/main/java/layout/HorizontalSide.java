package layout;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

import ra.EnumEntries;

public enum HorizontalSide {
    LEFT,
    RIGHT;

    /**
     * Built once from values(), so getEntries always returns the same instance.
     */
    private static final EnumEntries ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
