/*
 * Enum of VIDEO and AUDIO. getEntries returns one entries object built from values().
 */
package app.blog.model;

import org.jetbrains.annotations.NotNull;

public enum MediaKind {
    VIDEO,
    AUDIO;

    private static final ra.a_2 $ENTRIES = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
