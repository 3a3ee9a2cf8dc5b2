/*
 * Three permission states; getEntries returns a list built once from values() at class load.
 */
package app.chat.event;

import org.jetbrains.annotations.NotNull;

public enum WritePermission {
    Unknown,
    CanWrite,
    CannotWrite;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
