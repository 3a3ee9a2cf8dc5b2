/*
 * Implements Marker and declares no members of its own, so an instance carries only its type.
 */
package app.feed2;

import app.markers.Marker;

public final class MarkerHandler implements Marker {
}
