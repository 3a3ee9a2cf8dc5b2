/*
 * Three synthetic-item filter choices, with a read-only list of them cached at class load.
 */
package app.render;

import kotlin.enums.EnumEntries;
public enum SyntheticFilter {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
