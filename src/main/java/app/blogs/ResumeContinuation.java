/*
 * Resumes SuspendMapper.mapSuspend. On each resume it records the result and sets the sign bit of
 * state so the call is seen as a resume. It returns whatever mapSuspend returns, including the
 * suspended marker.
 */
package app.blogs;

import continuations.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final SuspendMapper owner;
    public int state;
    public Object result;

    public ResumeContinuation(
        SuspendMapper owner,
        Continuation continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.mapSuspend(null, this);
    }
}
