/*
 * Five layout slots in a fixed declaration order, exposed as a list through getEntries.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;
import helpers.EnumSupport;

public enum ScreenSlot {
    TopBar,
    MainContent,
    Snackbar,
    Fab,
    BottomBar;

    /**
     * Built once from values(), so the entries keep declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumSupport.entriesOf(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
