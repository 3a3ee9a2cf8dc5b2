/*
 * Three post unit kinds: audio, video and text. Their entries list is built once from values() at
 * class initialization.
 */
package app.media2;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum PostUnitType {
    AUDIO,
    VIDEO,
    TEXT;

    private static final EnumEntries entries;

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }

    static {
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
