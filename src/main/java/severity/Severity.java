/*
 * Three ordered severity levels, with an EnumEntries list built once from values().
 */
package severity;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum Severity {
    WARNING,
    ERROR,
    HIDDEN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
