package app.player3;

import org.jetbrains.annotations.NotNull;

import ra.EnumEntries;

import app.ui.compose2.ComposeHelpers;

public enum SheetState {
    Hidden,
    Collapsed,
    Expanded;

    /**
     * Built once from values(), so the order is Hidden, Collapsed, Expanded.
     */
    private static final EnumEntries $ENTRIES;

    static {
        SheetState[] sheetStateArrValues = values();
        $ENTRIES = ComposeHelpers.enumEntries(sheetStateArrValues);
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
