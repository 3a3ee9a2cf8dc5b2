/*
 * Holds the resumed value, the label and a ChannelFlow for VideoStreamKeeper.openStreamContext.
 */
package to.telnetor.android.domain.interactors;

import app.ws.ChannelFlow;
import continuations.ContinuationImpl;

public final class OpenStreamContinuation extends ContinuationImpl {

    public ChannelFlow mutex;
    public Object result;
    public int label;
    public final VideoStreamKeeper owner;

    public OpenStreamContinuation(VideoStreamKeeper videoStreamKeeper, ContinuationImpl continuation) {
        super(continuation);
        owner = videoStreamKeeper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // Calls the static method with the owner, 0L, null and this frame. Its return value passes
        // up unchanged.
        return VideoStreamKeeper.openStreamContext(owner, 0L, null, this);
    }
}
