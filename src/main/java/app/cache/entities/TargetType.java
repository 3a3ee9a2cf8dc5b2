package app.cache.entities;

import app.kotlin.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

public enum TargetType {
    UNKNOWN,
    MONEY,
    SUBSCRIBERS;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries<TargetType> ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries<TargetType> getEntries() {
        return ENTRIES;
    }
}
