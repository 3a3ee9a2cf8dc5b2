/*
 * Three feed sections; getEntries returns one list of all constants, built once from values() when
 * the enum loads.
 */
package app.blog.viewstate;


import org.jetbrains.annotations.NotNull;

public enum FeedSection {
    About,
    Feed,
    Media;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
