/*
 * Enumerates the request statuses NONE, IN_PROGRESS, SUCCESS and FAIL and exposes them through one
 * EnumEntries list built at class load.
 */
package status;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum RequestStatus {
    NONE,
    IN_PROGRESS,
    SUCCESS,
    FAIL;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    RequestStatus() {
    }

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
