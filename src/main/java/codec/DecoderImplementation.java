/*
 * Lists three decoder implementation kinds, HW, SW and UNKNOWN, and exposes a cached entries list
 * through getEntries.
 */
package codec;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum DecoderImplementation {
    HW,
    SW,
    UNKNOWN;

    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
