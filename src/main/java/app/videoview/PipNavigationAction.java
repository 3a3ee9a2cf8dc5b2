/*
 * Two-way choice between navigating to the picture-in-picture screen when not fullscreen and doing
 * nothing.
 */
package app.videoview;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum PipNavigationAction {
    NAVIGATE_TO_PIP_SCREEN_IF_NOT_FULLSCREEN,
    NONE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
