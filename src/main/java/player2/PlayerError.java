package player2;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

/**
 * UNKNOWN comes first, so its ordinal is 0. Entries are built once.
 */
public enum PlayerError {
    UNKNOWN,
    INVALID_PARAMETER_IN_REQUEST,
    HTML_5_PLAYER,
    VIDEO_NOT_FOUND,
    VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER,
    REQUEST_MISSING_HTTP_REFERER;
    
    private static final ra.a_2 $ENTRIES = ComposeHelpers.entriesOf(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
