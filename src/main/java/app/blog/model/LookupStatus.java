/*
 * Single-constant enum. getEntries returns a Kotlin EnumEntries list created once from values().
 */
package app.blog.model;

import org.jetbrains.annotations.NotNull;

public enum LookupStatus {
    NOT_FOUND;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
