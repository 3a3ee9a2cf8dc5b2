/*
 * Two-value enum for the top and bottom edge. Its entries list is built once from values() in the
 * static initializer, and getEntries returns that same list.
 */
package app.comments;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum Edge {
    TOP,
    BOTTOM;

    private static final EnumEntries<Edge> entries;

    static {
        Edge[] edgeValues = values();
        entries = kotlin.enums.EnumEntriesKt.enumEntries(edgeValues);
    }

    @NotNull
    public static EnumEntries<Edge> getEntries() {
        return entries;
    }
}
