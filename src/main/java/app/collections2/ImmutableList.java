/*
 * A List that is also an ImmutableCollection and a KMappedMarker, with no members of its own.
 */
package app.collections2;

import java.util.List;

public interface ImmutableList<E> extends List<E>, ImmutableCollection<E>, kotlin.jvm.internal.markers.KMappedMarker {
}
