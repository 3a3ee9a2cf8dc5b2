package player2;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant carries a string value. Reordering the constants changes their ordinals, which
 * VideoQualityMap indexes by.
 */
public enum VideoQuality {
    UNKNOWN("unknown"),
    P144("tiny"),
    P240("small"),
    P360("medium"),
    P480("large"),
    HD720("hd720"),
    HD1080("hd1080"),
    HD1440("hd1440"),
    HD2160("hd2160");
    
    @NotNull
    private final String value;

    private static final ra.a_2 $ENTRIES = ComposeHelpers.entriesOf(values());

    private VideoQuality(String value) {
        this.value = value;
    }

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
