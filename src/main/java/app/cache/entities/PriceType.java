/*
 * Three price states, none, free and paid; getEntries returns them from a list built once from
 * values().
 */
package app.cache.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PriceType {
    none,
    free,
    paid;

    private static final EnumEntries<PriceType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PriceType> getEntries() {
        return ENTRIES;
    }
}
