/*
 * Enum of two send outcomes. getEntries returns a typed Kotlin EnumEntries list built once from
 * values().
 */
package app.complaint;

import org.jetbrains.annotations.NotNull;

public enum SendResult {
    SUCCESSFULLY_SENT,
    SILENTLY_CLOSE;

    private static final kotlin.enums.EnumEntries<SendResult> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries<SendResult> getEntries() {
        return $ENTRIES;
    }
}
