package builtins;

import enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

public enum BuiltInsSource {
    FROM_DEPENDENCIES,
    FROM_CLASS_LOADER,
    FALLBACK;

    /**
     * Entry list is built once from values() when the class loads.
     */
    private static final EnumEntries ENTRIES = ComposeHelpers.enumEntries(values());
}
