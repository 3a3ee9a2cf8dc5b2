/*
 * Enumerates four function kinds plus UNKNOWN, and builds the entries list and the companion
 * object once, during class initialization.
 */
package Ma;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum e_2 {
    Function,
    SuspendFunction,
    KFunction,
    KSuspendFunction,
    UNKNOWN;

    private static final EnumEntries<e_2> ENTRIES;
    @NotNull
    public static final d_2 Companion;

    static {
        e_2[] values = values();
        ENTRIES = M5.n.z(values);
        Companion = new d_2();
    }
}
