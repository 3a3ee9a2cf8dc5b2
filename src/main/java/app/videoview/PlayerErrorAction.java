package app.videoview;

import app.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;
import org.jetbrains.annotations.NotNull;

/**
 * Action taken on a player error. SHOW_ERROR_ALERT is the only value.
 */
public enum PlayerErrorAction {
    SHOW_ERROR_ALERT;

    private static final EnumEntries $ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
