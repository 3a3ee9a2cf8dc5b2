/*
 * Video quality levels, each holding a lowercase text value: the four lowest use size words such
 * as tiny or medium, higher ones use hd plus the line count, and UNKNOWN holds unknown.
 */
package player2;

import org.jetbrains.annotations.NotNull;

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

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private VideoQuality(String value) {
        this.value = value;
    }

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
