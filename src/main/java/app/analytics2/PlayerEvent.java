/*
 * Lists the player's session and playback events, from session start through play, pause,
 * buffering, loading and finish, plus idle states split by reason.
 */
package app.analytics2;


import kotlin.enums.EnumEntries;

public enum PlayerEvent {
    SESSION_STARTED,
    VIDEO_PLAYED,
    VIDEO_PAUSED,
    VIDEO_BUFFERING,
    VIDEO_LOADING,
    VIDEO_FINISHED,
    SESSION_ENDED,
    PLAYER_STATE_UNKNOWN,
    PLAYER_STATE_IDLE_REASON_CANCELED,
    PLAYER_STATE_IDLE_REASON_INTERRUPTED,
    PLAYER_STATE_IDLE_REASON_ERROR;

    /**
     * Holds the constants as Kotlin enum entries, built once from values() when the class loads.
     */
    private static final EnumEntries<PlayerEvent> lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
