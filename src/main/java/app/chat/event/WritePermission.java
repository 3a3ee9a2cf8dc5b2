package app.chat.event;

import org.jetbrains.annotations.NotNull;

public enum WritePermission {
    Unknown,
    CanWrite,
    CannotWrite;

    /**
     * Built once from values() at class load; getEntries returns that same object.
     */
    private static final ra.a_2 entries = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return entries;
    }
}
