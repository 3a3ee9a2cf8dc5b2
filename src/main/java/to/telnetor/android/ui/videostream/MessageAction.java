/*
 * Actions offered on a chat message. entries holds the constants in declaration order and is built
 * once.
 */
package to.telnetor.android.ui.videostream;

import org.jetbrains.annotations.NotNull;

public enum MessageAction {

    REPLY,

    BLOCK_USER;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
