package app.sync;

import qa.ContinuationImpl;

import to.telnetor.android.domain.work.auth.LocaleSyncWork;

/**
 * A resumption frame for LocaleSyncWork.doWork. invokeSuspend saves the resumed value, ORs the
 * sign bit into label, and re-enters doWork with this frame.
 */
public final class LocaleSyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocaleSyncWork work;

    public LocaleSyncContinuation(LocaleSyncWork localeSyncWork, ContinuationImpl continuation) {
        super(continuation);
        this.work = localeSyncWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.work.doWork(this);
    }
}
