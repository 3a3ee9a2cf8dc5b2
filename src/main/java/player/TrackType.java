/*
 * Three track kinds, video, audio and text, with an entries list built once when the class loads.
 */
package player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum TrackType {
    VIDEO,
    AUDIO,
    TEXT
    ;

    private static final EnumEntries<TrackType> $ENTRIES;

    @NotNull
    public static EnumEntries<TrackType> getEntries() {
        return $ENTRIES;
    }

    static {
        TrackType[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }
}
