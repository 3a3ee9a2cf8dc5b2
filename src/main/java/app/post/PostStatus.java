package app.post;

import org.jetbrains.annotations.NotNull;

public enum PostStatus {
    UNKNOWN,
    IS_PUBLISHED,
    NEW_POST,
    DELAYED_PUBLICATION;

    /**
     * Built once from values(), so every getEntries call returns this same instance.
     */
    private static final ra.a_2 $ENTRIES = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
