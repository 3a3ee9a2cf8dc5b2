package to.telnetor.android.ui.videostream;

import app.collect.C0_2;
import oa.Continuation;
import qa.ContinuationImpl;

/**
 * Suspension frame that re-enters owner.b when resumed.
 */
public final class VideoStreamFlowContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final C0_2 owner;

    public VideoStreamFlowContinuation(C0_2 owner, Continuation completion) {
        this.owner = owner;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption of this frame.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
