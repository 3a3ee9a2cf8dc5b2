package app.functions;

import app.ui.compose2.ComposeHelpers;
import enums.EnumEntries;

public enum StabilityLevel {
    STABLE,
    UNSTABLE;

    /**
     * Built once at class load from values(), so it keeps declaration order.
     */
    private static final EnumEntries ENTRIES = ComposeHelpers.enumEntries(values());

    StabilityLevel() {
    }
}
