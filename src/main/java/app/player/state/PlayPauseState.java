/*
 * Two-value enum for play and pause whose constants are exposed as a Kotlin EnumEntries list,
 * built once from values() when the class loads.
 */
package app.player.state;

import org.jetbrains.annotations.NotNull;

public enum PlayPauseState {
    PLAY,
    PAUSE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
