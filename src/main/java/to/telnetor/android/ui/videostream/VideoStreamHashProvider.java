/*
 * Returns the current int value of the owner's message counter on each invocation. The owner is
 * stored as a VideoStreamMarker and cast to ChatMessagesManager, so any other marker type throws
 * ClassCastException. Both kinds behave the same way.
 */
package to.telnetor.android.ui.videostream;

import kotlin.jvm.functions.Function0;

public final class VideoStreamHashProvider implements Function0 {
    public final int kind;
    public final VideoStreamMarker owner;

    public VideoStreamHashProvider(VideoStreamMarker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;

        switch (kind) {
            case 0:
                return ((ChatMessagesManager) this.owner).getMessageCounter().getIntValue();
            default:
                return ((ChatMessagesManager) this.owner).getMessageCounter().getIntValue();
        }
    }
}
