package app.render;

import app.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

/**
 * RenderModeMapping assigns case numbers by constant, so declaration order may change.
 */
public enum OutputStyle {
    PRETTY,
    DEBUG,
    NONE;

    private static final EnumEntries entries = ComposeHelpers.enumEntries(values());
}
