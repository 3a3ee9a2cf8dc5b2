/*
 * Marker interface that adds no members to PlayerListener.
 */
package app.videoview;

public interface ScreenEvent extends PlayerListener {
}
