/*
 * Saved state for a suspended delegate.invoke3 call. On resume it stores the result, sets the
 * label's sign bit, and calls invoke3 again with itself.
 */
package notifications2;

import app.jobs.ResumableAction;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
    public final ResumableAction delegate;
    public Object result;
    public int label;

    public ActionContinuation(ResumableAction delegate, Continuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= 0x80000000;
        // invoke3's result, including a suspend marker, is returned unchanged to whoever resumed
        // this continuation.
        return this.delegate.invoke3(null, this);
    }
}
