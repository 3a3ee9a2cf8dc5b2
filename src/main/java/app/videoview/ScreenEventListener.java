/*
 * Marker interface that adds no members to ScreenEvent.
 */
package app.videoview;

public interface ScreenEventListener extends ScreenEvent {
}
