/*
 * Names five member visibility outcomes, with a cached list of its entries.
 */
package builtins;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MemberVisibility {
    HIDDEN,
    VISIBLE,
    DEPRECATED_LIST_METHODS,
    NOT_CONSIDERED,
    DROP;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
