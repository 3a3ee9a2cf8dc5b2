/*
 * Seven playback states: the type Player.getState returns and onStateTransition uses for old and
 * new state; entries are built once at class load.
 */
package player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum PlaybackState2 {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
    ERROR,
    RELEASED
    ;

    private static final EnumEntries<PlaybackState2> $ENTRIES;

    @NotNull
    public static EnumEntries<PlaybackState2> getEntries() {
        return $ENTRIES;
    }

    static {
        PlaybackState2[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }
}
