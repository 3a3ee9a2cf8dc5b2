package app.render;

import app.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

/**
 * OutputMapping reads these by constant, so reordering them keeps its case numbers.
 */
public enum SyntheticFilter {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE;

    private static final EnumEntries entries = ComposeHelpers.enumEntries(values());
}
