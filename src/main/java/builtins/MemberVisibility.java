package builtins;

import enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

public enum MemberVisibility {
    HIDDEN,
    VISIBLE,
    DEPRECATED_LIST_METHODS,
    NOT_CONSIDERED,
    DROP;

    /**
     * Entry list is built once from values() when the class loads.
     */
    private static final EnumEntries ENTRIES = ComposeHelpers.enumEntries(values());
}
