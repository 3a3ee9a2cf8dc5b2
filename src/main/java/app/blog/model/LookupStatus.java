package app.blog.model;

import org.jetbrains.annotations.NotNull;

/**
 * Single-value enum: NOT_FOUND is the only status it can hold.
 */
public enum LookupStatus {
    NOT_FOUND;

    private static final ra.a_2 $ENTRIES = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
