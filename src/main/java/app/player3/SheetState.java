/*
 * Lists three sheet positions, Hidden, Collapsed and Expanded, with ordinals 0 to 2. It exposes
 * them as an EnumEntries list that is built once and shared by every getEntries call.
 */
package app.player3;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum SheetState {
    Hidden,
    Collapsed,
    Expanded;

    private static final EnumEntries $ENTRIES;

    static {
        SheetState[] sheetStateArrValues = values();
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(sheetStateArrValues);
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
