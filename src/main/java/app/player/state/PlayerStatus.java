/*
 * Enum of player lifecycle and playback statuses, with its constants exposed as a Kotlin
 * EnumEntries list built once from values().
 */
package app.player.state;

import org.jetbrains.annotations.NotNull;

public enum PlayerStatus {
    READY,
    BUFFERING,
    PAUSE,
    RESUME,
    STOP,
    ERROR,
    ENDED,
    ON_ATTACH,
    ON_DETACH,
    ON_ERROR_ATTACH,
    ON_ENDED_ATTACH;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
