/*
 * Four publication states. getEntries returns one EnumEntries list, built once from values() at
 * class load and kept in declaration order.
 */
package app.post;

import org.jetbrains.annotations.NotNull;

public enum PostStatus {
    UNKNOWN,
    IS_PUBLISHED,
    NEW_POST,
    DELAYED_PUBLICATION;

    private static final kotlin.enums.EnumEntries<PostStatus> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries<PostStatus> getEntries() {
        return $ENTRIES;
    }
}
