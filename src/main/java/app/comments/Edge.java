package app.comments;

import org.jetbrains.annotations.NotNull;

import ra.EnumEntries;

public enum Edge {
    TOP,
    BOTTOM;

    private static final EnumEntries entries;

    static {
        Edge[] edgeValues = values();
        // Entries are built once from values() and then shared by every getEntries call.
        entries = M5.n.z(edgeValues);
    }

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
