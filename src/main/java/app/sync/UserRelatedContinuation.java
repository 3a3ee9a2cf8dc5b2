package app.sync;

import qa.ContinuationImpl;

import to.telnetor.android.domain.work.auth.UserRelatedWork;

/**
 * A resumption frame for UserRelatedWork.doWork. On resume it saves the value, sets label's sign
 * bit, and re-enters doWork with this frame.
 */
public final class UserRelatedContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserRelatedWork work;

    public UserRelatedContinuation(UserRelatedWork userRelatedWork, ContinuationImpl continuation) {
        super(continuation);
        this.work = userRelatedWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.work.doWork(this);
    }
}
