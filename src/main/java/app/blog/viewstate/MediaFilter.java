/*
 * Four media filters, with all beside the single media kinds; getEntries returns the list built
 * once from values().
 */
package app.blog.viewstate;


import org.jetbrains.annotations.NotNull;

public enum MediaFilter {
    all,
    image,
    video,
    audio;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
