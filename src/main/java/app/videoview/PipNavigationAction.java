package app.videoview;

import app.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;
import org.jetbrains.annotations.NotNull;

/**
 * What to do about the PiP screen after an event. NONE means no navigation.
 */
public enum PipNavigationAction {
    NAVIGATE_TO_PIP_SCREEN_IF_NOT_FULLSCREEN,
    NONE;

    private static final EnumEntries $ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
