/*
 * Six format-support results, five FORMAT_ values plus UNKNOWN; getEntries returns a list built
 * once in the static block.
 */
package player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum FormatSupport {
    FORMAT_HANDLED,
    FORMAT_EXCEEDS_CAPABILITIES,
    FORMAT_UNSUPPORTED_DRM,
    FORMAT_UNSUPPORTED_SUBTYPE,
    FORMAT_UNSUPPORTED_TYPE,
    UNKNOWN
    ;

    private static final EnumEntries<FormatSupport> $ENTRIES;

    @NotNull
    public static EnumEntries<FormatSupport> getEntries() {
        return $ENTRIES;
    }

    static {
        // Built from values() a single time, so every getEntries call shares this one list.
        FormatSupport[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }
}
