package app.render;

import app.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

public enum RenderVisibility {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE;

    /**
     * Built once at class initialisation from the three constants, in declaration order.
     */
    private static final EnumEntries entries = ComposeHelpers.enumEntries(values());
}
