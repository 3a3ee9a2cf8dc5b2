package app.videoview;

import app.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;
import org.jetbrains.annotations.NotNull;

/**
 * Whether a preview was started by a click or automatically.
 */
public enum PreviewTriggerType {
    PREVIEW_CLICK,
    AUTO;

    private static final EnumEntries $ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
