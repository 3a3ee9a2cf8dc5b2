package app.actions;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;

public enum SubscriptionState {
    PLUS,
    MINUS,
    INACTIVE,
    NONE;

    /**
     * Built once from values(), so its order follows declaration order. Reordering the constants
     * changes each entry's position.
     */
    private static final EnumEntries entries;

    static {
        entries = ComposeHelpers.enumEntries(SubscriptionState.values());
    }

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
