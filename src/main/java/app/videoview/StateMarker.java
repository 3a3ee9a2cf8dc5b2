/*
 * Marker interface with no members of its own; anything implementing it is also a WorkTags.
 */
package app.videoview;

public interface StateMarker extends WorkTags {
}
