package app.cache.entities;

import app.kotlin.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

public enum SubscriptionKind {
    none,
    paid,
    follow,
    level;

    /**
     * Built once from values(). Constant names are lower case, and valueOf needs that exact case.
     */
    private static final EnumEntries<SubscriptionKind> ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries<SubscriptionKind> getEntries() {
        return ENTRIES;
    }
}
