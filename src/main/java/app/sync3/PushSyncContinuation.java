/*
 * Resume frame for PushMessageSyncWork.f that keeps the value passed on resumption and the state
 * label, then calls f again with itself.
 */
package app.sync3;

import continuations.ContinuationImpl;

import to.telnetor.android.domain.work.message.push.PushMessageSyncWork;

/**
 * Coroutine state for PushMessageSyncWork.f().
 */
public final class PushSyncContinuation extends ContinuationImpl {
    public final PushMessageSyncWork work;
    public Object result;
    public int label;

    public PushSyncContinuation(PushMessageSyncWork work, ContinuationImpl completion) {
        super(completion);
        this.work = work;
    }

    @Override
    public Object invokeSuspend(Object var1) {
        this.result = var1;
        // Setting the sign bit marks label as a resumed frame and keeps its lower bits.
        this.label |= 0x80000000;
        return this.work.f(this);
    }
}
