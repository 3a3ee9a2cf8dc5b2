/*
 * Names the two list kinds, unordered and ordered.
 */
package lists;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ListType {
    unordered, ordered;

    /**
     * Built once from values(), so getEntries returns this same cached list on every call.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
