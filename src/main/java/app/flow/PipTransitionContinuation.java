/*
 * Frame for resuming the static VideoOverlayController.runWithLoading: it records the resumption
 * value, sets label's top bit, and re-enters runWithLoading with the owner and itself.
 */
package app.flow;

import app.coroutine.internal.ContinuationImpl;

public final class PipTransitionContinuation extends ContinuationImpl {
    public final VideoOverlayController owner;
    public Object result;
    public int label;

    public PipTransitionContinuation(VideoOverlayController owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return VideoOverlayController.runWithLoading(owner, this);
    }
}
