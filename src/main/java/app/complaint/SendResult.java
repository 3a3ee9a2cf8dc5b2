package app.complaint;

import org.jetbrains.annotations.NotNull;

/**
 * Entries are built once from values() and exposed through getEntries.
 */
public enum SendResult {
    SUCCESSFULLY_SENT,
    SILENTLY_CLOSE;

    private static final ra.a_2 $ENTRIES = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
