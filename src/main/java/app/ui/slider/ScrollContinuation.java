/*
 * Resume frame for PostDeferredAccessDao.animateDecay. velocity, scope and offsetHolder hold its
 * values across resumptions, and invokeSuspend re-enters it with this frame.
 */
package app.ui.slider;

import dispatch.MotionState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref.FloatRef;

public final class ScrollContinuation extends ContinuationImpl {
    public float velocity;
    public MotionState scope;
    public FloatRef offsetHolder;
    public Object result;
    public int label;

    public ScrollContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit tells the callee that it is resuming rather than starting.
        label |= Integer.MIN_VALUE;
        return PostDeferredAccessDao.animateDecay(null, 0.0f, null, null, null, this);
    }
}
