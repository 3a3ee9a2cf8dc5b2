/*
 * Three flags marking a cached item as blocked, updated or deleted; getEntries returns them in
 * that order from a list built once.
 */
package app.cache.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChangeFlag {
    IS_BLOCKED,
    IS_UPDATED,
    IS_DELETED;

    private static final EnumEntries<ChangeFlag> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ChangeFlag> getEntries() {
        return ENTRIES;
    }
}
