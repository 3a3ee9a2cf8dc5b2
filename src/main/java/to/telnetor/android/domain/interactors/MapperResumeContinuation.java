/*
 * Resume point for SuspendMapper.mapSuspend. On each resume it stores the result, marks state with
 * the sign bit, and returns whatever mapSuspend gives back, unwrapped and including the suspended
 * marker.
 */
package to.telnetor.android.domain.interactors;

import app.blogs.SuspendMapper;

import continuations.Continuation;

import coroutines.ContinuationImpl;

public final class MapperResumeContinuation extends ContinuationImpl {
    public final SuspendMapper owner;
    public int state;
    public Object result;

    public MapperResumeContinuation(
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
