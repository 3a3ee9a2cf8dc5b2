package app.player.state;

import app.ui.compose2.ComposeHelpers;
import org.jetbrains.annotations.NotNull;

public enum PlayPauseState {
    PLAY,
    PAUSE;

    /**
     * The entries are built once from values() and shared by every getEntries() call.
     */
    private static final ra.a_2 entries = ComposeHelpers.enumEntries(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return entries;
    }
}
