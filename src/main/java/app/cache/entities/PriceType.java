package app.cache.entities;

import app.kotlin.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

public enum PriceType {
    none,
    free,
    paid;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries<PriceType> ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries<PriceType> getEntries() {
        return ENTRIES;
    }
}
