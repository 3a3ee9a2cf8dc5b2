package app.collections2;

import app.common.state.LaunchHandle;

import java.util.Map;

public interface ImmutableMap<K, V> extends Map<K, V>, za.a_2 {
    ImmutableMap withoutEntry(Object key);

    /**
     * The value parameter is LaunchHandle, not V, so only that type goes in here.
     */
    ImmutableMap withEntry(Object key, LaunchHandle value);
}
