package codec;

import enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

public enum DecoderImplementation {
    HW,
    SW,
    UNKNOWN;

    private static final EnumEntries ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
