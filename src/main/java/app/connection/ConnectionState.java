package app.connection;

import M5.n;

import org.jetbrains.annotations.NotNull;

import ra.a_2;

public enum ConnectionState {
    SELECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED,
    FAILED;

    /**
     * Returns the list built once from values(), in declaration order.
     */
    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }

    private static final a_2 $ENTRIES = n.z(values());
}
