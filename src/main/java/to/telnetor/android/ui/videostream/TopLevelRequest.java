/*
 * Stream event carrying a timestamp. With no equals override, instances compare by identity.
 */
package to.telnetor.android.ui.videostream;

public final class TopLevelRequest implements StreamEvent {

    public final long timestamp;

    public TopLevelRequest(long timestamp) {
        this.timestamp = timestamp;
    }
}
