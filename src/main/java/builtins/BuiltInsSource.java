/*
 * Lists three sources that built-ins can come from, with a cached list of its entries.
 */
package builtins;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BuiltInsSource {
    FROM_DEPENDENCIES,
    FROM_CLASS_LOADER,
    FALLBACK;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
