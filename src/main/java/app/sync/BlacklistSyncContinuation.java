package app.sync;

import qa.ContinuationImpl;

import to.telnetor.android.domain.work.auth.BlacklistSyncWork;

/**
 * A resumption frame for BlacklistSyncWork.doUserWork. invokeSuspend records the resumed value,
 * sets the sign bit of label, and re-enters doUserWork with this same frame.
 */
public final class BlacklistSyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BlacklistSyncWork work;

    public BlacklistSyncContinuation(BlacklistSyncWork blacklistSyncWork, ContinuationImpl continuation) {
        super(continuation);
        this.work = blacklistSyncWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.work.doUserWork(this);
    }
}
