package app.cache.entities;

import app.kotlin.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

public enum ChangeFlag {
    IS_BLOCKED,
    IS_UPDATED,
    IS_DELETED;

    /**
     * Built once from values(), so entry order follows declaration order and ordinals.
     */
    private static final EnumEntries<ChangeFlag> ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries<ChangeFlag> getEntries() {
        return ENTRIES;
    }
}
