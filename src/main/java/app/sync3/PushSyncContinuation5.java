/*
 * Resume frame for PushMessageSyncWork.o that keeps a DataResult, an index and a spare value
 * across suspensions, and re-enters o with itself when resumed.
 */
package app.sync3;

import continuations.ContinuationImpl;

import to.telnetor.android.domain.work.message.push.PushMessageSyncWork;

/**
 * Coroutine state for PushMessageSyncWork.o().
 */
public final class PushSyncContinuation5 extends ContinuationImpl {
    public final PushMessageSyncWork work;
    public DataResult dataResult;
    public int index;
    public int label;
    public Object value;
    public Object result;

    public PushSyncContinuation5(PushMessageSyncWork work, ContinuationImpl completion) {
        super(completion);
        this.work = work;
    }

    @Override
    public Object invokeSuspend(Object var1) {
        this.result = var1;
        // Only the sign bit changes here; the lower bits of the label are left intact.
        this.label |= 0x80000000;
        return this.work.o(this);
    }
}
