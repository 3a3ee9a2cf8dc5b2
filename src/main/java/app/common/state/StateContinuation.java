/*
 * Continuation frame for RateLimiter.Companion.callWithDelay, keeping the limiter it was created
 * for, along with the resumed result, a saved action, a saved limiter and the state label across a
 * suspension.
 */
package app.common.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public Function1 savedAction;
    public RateLimiter savedLimiter;
    public int label;
    public final RateLimiter limiter;

    public StateContinuation(RateLimiter rateLimiter, Continuation continuation) {
        super(continuation);
        this.limiter = rateLimiter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters callWithDelay with this frame and a null action; the sign bit set on
        // label just before marks the call as a resumption.
        return RateLimiter.Companion.callWithDelay(this.limiter, null, this);
    }
}
