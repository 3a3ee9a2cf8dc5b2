package app.blog.viewstate;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

/**
 * all sits beside the three single media kinds as its own entry.
 */
public enum MediaFilter {
    all,
    image,
    video,
    audio;

    private static final ra.a_2 $ENTRIES = ComposeHelpers.entriesOf(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
