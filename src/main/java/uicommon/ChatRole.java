package uicommon;

import org.jetbrains.annotations.NotNull;

public enum ChatRole {
    NONE,
    OWNER,
    CHAT_MATE;

    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final ra.a_2 entries = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return entries;
    }
}
