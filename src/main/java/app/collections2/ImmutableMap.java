/*
 * A Map tagged with KMappedMarker that adds withoutEntry and withEntry, both returning the raw
 * ImmutableMap type. withEntry takes a LaunchHandle value rather than V.
 */
package app.collections2;

import app.common.state.LaunchHandle;

import java.util.Map;

public interface ImmutableMap<K, V> extends Map<K, V>, kotlin.jvm.internal.markers.KMappedMarker {
    ImmutableMap withoutEntry(Object key);

    ImmutableMap withEntry(Object key, LaunchHandle value);
}
