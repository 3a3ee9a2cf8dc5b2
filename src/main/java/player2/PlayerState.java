package player2;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

/**
 * UNKNOWN comes first with ordinal 0. Entries are built once from values().
 */
public enum PlayerState {
    UNKNOWN,
    UNSTARTED,
    ENDED,
    PLAYING,
    PAUSED,
    BUFFERING,
    VIDEO_CUED;
    
    private static final ra.a_2 $ENTRIES = ComposeHelpers.entriesOf(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
