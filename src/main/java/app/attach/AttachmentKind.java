/*
 * Lists six attachment kinds, NONE through POLL, and caches them once in a Kotlin EnumEntries view
 * that getEntries returns on every call.
 */
package app.attach;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;


public enum AttachmentKind {
    NONE,
    IMAGE,
    FILE,
    AUDIO,
    VIDEO,
    POLL;

    /**
     * Built once at class load from values(), so getEntries returns the same view each time.
     */
    private static final EnumEntries<AttachmentKind> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AttachmentKind> getEntries() {
        return $ENTRIES;
    }
}
