/*
 * Seven reasons for a playback position jump, the type onPositionDiscontinuity takes; getEntries
 * hands out a list built once from values() when the class loads.
 */
package player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum DiscontinuityReason {
    AUTO_TRANSITION,
    SEEK,
    SEEK_ADJUSTMENT,
    SKIP,
    REMOVE,
    INTERNAL,
    UNKNOWN
    ;

    private static final EnumEntries<DiscontinuityReason> $ENTRIES;

    @NotNull
    public static EnumEntries<DiscontinuityReason> getEntries() {
        return $ENTRIES;
    }

    static {
        DiscontinuityReason[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }
}
