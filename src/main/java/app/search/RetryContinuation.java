/*
 * Continuation frame for ResumableAction.run that keeps the value it was resumed with plus a state
 * word.
 */
package app.search;

import app.jobs.ResumableAction;
import kotlin.coroutines.Continuation;
import internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ResumableAction owner;

    public RetryContinuation(ResumableAction resumableAction, Continuation continuation) {
        super(continuation);
        this.owner = resumableAction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed
        this.state |= 0x80000000;
        // Re-enters run with null first and this frame second; its result, possibly the suspended
        // marker, is returned directly.
        return this.owner.run(null, this);
    }
}
