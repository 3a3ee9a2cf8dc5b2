/*
 * Marker type with no members, implemented by stream events such as TimestampEvent.
 */
package to.telnetor.android.ui.videostream;

public interface StreamEvent {
}
