package app.blog.viewstate;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

public enum FeedSection {
    About,
    Feed,
    Media;

    /**
     * Entries are built once from values(), in declaration order.
     */
    private static final ra.a_2 $ENTRIES = ComposeHelpers.entriesOf(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
