/*
 * Lists four subscription states and exposes them as a Kotlin EnumEntries list, built once from
 * values() in the static initializer, so getEntries returns the same list on every call.
 */
package app.actions;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum SubscriptionState {
    PLUS,
    MINUS,
    INACTIVE,
    NONE;

    private static final EnumEntries entries;

    static {
        entries = EnumEntriesKt.enumEntries(SubscriptionState.values());
    }

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
