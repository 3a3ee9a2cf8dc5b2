/*
 * Resumption frame for ResumableAction.emit. When the suspended call resumes, invokeSuspend stores
 * the result, sets the top bit of label and calls emit again with a null value and this same
 * frame. emit's result, which may be the suspended marker, is passed straight back.
 */
package app.ui.paging;

import app.jobs.ResumableAction;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class CallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResumableAction owner;

    public CallContinuation(ResumableAction owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // result must be stored before emit is re-entered, because that call receives no value
        // other than this frame.
        this.result = result;
        // Flags the continuation as resumed so the call reuses it
        this.label |= 0x80000000;
        Object outcome = this.owner.emit(null, this);
        return outcome;
    }
}
