/*
 * Single-constant enum; its entries list is built once at class initialization, and getEntries
 * returns that same object each time.
 */
package app.videoview;

import org.jetbrains.annotations.NotNull;

public enum PipTransitionKind {

    TRANSITION_TO_PIP_SCREEN;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
