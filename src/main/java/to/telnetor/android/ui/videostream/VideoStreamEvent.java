/*
 * Marker interface with no members, separate from StreamEvent and VideoStreamAction.
 */
package to.telnetor.android.ui.videostream;

public interface VideoStreamEvent {
}
