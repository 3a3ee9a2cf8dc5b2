/*
 * Target categories UNKNOWN, MONEY and SUBSCRIBERS; getEntries returns them in that order from a
 * list built once.
 */
package app.cache.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TargetType {
    UNKNOWN,
    MONEY,
    SUBSCRIBERS;

    private static final EnumEntries<TargetType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TargetType> getEntries() {
        return ENTRIES;
    }
}
