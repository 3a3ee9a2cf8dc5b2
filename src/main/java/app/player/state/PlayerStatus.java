package app.player.state;

import app.ui.compose2.ComposeHelpers;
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

    /**
     * The entries are computed once from values(), so they follow declaration order with READY
     * first.
     */
    private static final ra.a_2 entries = ComposeHelpers.enumEntries(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return entries;
    }
}
