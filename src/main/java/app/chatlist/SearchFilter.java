/*
 * Lists the search filter modes and exposes them as an EnumEntries view built once from values(),
 * so callers can walk the constants without a new array copy on each call.
 */
package app.chatlist;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SearchFilter {
    none,
    search,
    not_subscriptions,
    not_message;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
