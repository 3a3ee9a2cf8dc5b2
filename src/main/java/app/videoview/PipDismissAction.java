/*
 * Lists the three values held by a pip controller's dismissAction. getEntries returns a list built
 * once from values() when the class initializes.
 */
package app.videoview;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum PipDismissAction {
    DISMISS,
    FULLSCREEN_DISMISS,
    HIDE;

    private static final EnumEntries<PipDismissAction> ENTRIES;

    static {
        PipDismissAction[] actions = values();
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(actions);
    }

    @NotNull
    public static EnumEntries getEntries() {
        return PipDismissAction.ENTRIES;
    }
}
