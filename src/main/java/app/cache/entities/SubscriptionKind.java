/*
 * Four subscription kinds, none, paid, follow and level; getEntries returns them in that order
 * from a list built once.
 */
package app.cache.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SubscriptionKind {
    none,
    paid,
    follow,
    level;

    private static final EnumEntries<SubscriptionKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SubscriptionKind> getEntries() {
        return ENTRIES;
    }
}
