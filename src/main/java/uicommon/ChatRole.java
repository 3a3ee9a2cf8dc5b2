/*
 * Lists three chat roles and exposes them through an entries list built once from values().
 */
package uicommon;

import org.jetbrains.annotations.NotNull;

public enum ChatRole {
    NONE,
    OWNER,
    CHAT_MATE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
