/*
 * Memberless marker interface; it adds no behaviour to the types that implement it.
 */
package app.videoview;

public interface EventMarker {
}
