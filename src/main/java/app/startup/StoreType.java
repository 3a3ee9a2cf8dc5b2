/*
 * Enumerates three store kinds. getEntries returns a list of all the constants, built once from
 * values() and shared by every call.
 */
package app.startup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum StoreType {
    GOOGLE,
    RUSTORE,
    TELNETOR_WEB;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
