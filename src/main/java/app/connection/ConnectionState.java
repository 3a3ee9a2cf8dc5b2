/*
 * Lists six connection states in a fixed order and exposes them through getEntries, an EnumEntries
 * list built once from values().
 */
package app.connection;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectionState {
    SELECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED,
    FAILED;

    @NotNull
    public static EnumEntries<ConnectionState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<ConnectionState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
