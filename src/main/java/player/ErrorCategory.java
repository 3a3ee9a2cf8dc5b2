/*
 * Nine error categories, from UNKNOWN through CUSTOM_BASE, with an entries list built once at
 * class load.
 */
package player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum ErrorCategory {
    UNKNOWN,
    MEDIA,
    MEDIA_INITIALIZATION,
    DRM,
    MANIFEST,
    TIME_SYNCHRONIZATION,
    AD,
    MEDIA_PROGRESSIVE_LIVE,
    CUSTOM_BASE
    ;

    private static final EnumEntries<ErrorCategory> $ENTRIES;

    @NotNull
    public static EnumEntries<ErrorCategory> getEntries() {
        return $ENTRIES;
    }

    static {
        // values() returns a new array copy on each call, so building entries here once spares
        // later callers that copy.
        ErrorCategory[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }
}
