/*
 * Resume frame for PostDeferredAccessDao.animateToTarget. Its offset, MotionState and FloatRef
 * fields hold that function's values between resumptions, and invokeSuspend re-enters it with this
 * frame.
 */
package app.ui.slider;

import dispatch.MotionState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref.FloatRef;

public final class FlingContinuation extends ContinuationImpl {
    public float startOffset;
    public float targetOffset;
    public MotionState scope;
    public FloatRef offsetHolder;
    public Object result;
    public int label;

    public FlingContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks a resumption without losing the state in the low bits.
        label |= Integer.MIN_VALUE;
        return PostDeferredAccessDao.animateToTarget(null, 0.0f, 0.0f, null, null, null, this);
    }
}
