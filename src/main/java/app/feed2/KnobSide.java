package app.feed2;

import app.ui.compose2.ComposeHelpers;
import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

/**
 * Two sides, and getEntries returns a list built from values() once.
 */
public enum KnobSide {
    TOP,
    BOTTOM;

    private static final EnumEntries<KnobSide> $ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries<KnobSide> getEntries() {
        return $ENTRIES;
    }
}
