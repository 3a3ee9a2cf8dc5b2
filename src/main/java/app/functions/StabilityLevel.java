/*
 * Two-value enum, STABLE or UNSTABLE, that caches its entries once in ENTRIES.
 */
package app.functions;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum StabilityLevel {
    STABLE,
    UNSTABLE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    StabilityLevel() {
    }
}
