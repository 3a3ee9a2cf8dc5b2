/*
 * Player states from UNKNOWN through VIDEO_CUED; getEntries exposes the constants as one list
 * built when the enum loads.
 */
package player2;

import org.jetbrains.annotations.NotNull;

public enum PlayerState {
    UNKNOWN,
    UNSTARTED,
    ENDED,
    PLAYING,
    PAUSED,
    BUFFERING,
    VIDEO_CUED;
    
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
