/*
 * A Collection tagged with Kotlin's KMappedMarker; it declares no members.
 */
package app.collections2;

import java.util.Collection;

public interface ImmutableCollection<E> extends Collection<E>, kotlin.jvm.internal.markers.KMappedMarker {
}
