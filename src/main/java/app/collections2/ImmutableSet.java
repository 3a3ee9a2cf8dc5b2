/*
 * A Set that is also an ImmutableCollection, with no members of its own.
 */
package app.collections2;

import java.util.Set;

public interface ImmutableSet<E> extends Set<E>, ImmutableCollection<E>, kotlin.jvm.internal.markers.KMappedMarker {
}
