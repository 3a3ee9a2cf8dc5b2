/*
 * Saved state for a suspended RevokeAuthAccessTokenWork.doWork call. On resume it records the
 * result, flags the label, and calls doWork again with itself.
 */
package auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.domain.work.unauth.RevokeAuthAccessTokenWork;

public final class RevokeAuthAccessTokenWorkContinuation extends ContinuationImpl {
    public final RevokeAuthAccessTokenWork work;
    public Object result;
    public int label;

    public RevokeAuthAccessTokenWorkContinuation(RevokeAuthAccessTokenWork work, ContinuationImpl completion) {
        super(completion);
        this.work = work;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= 0x80000000;
        // doWork's result, including a suspend marker, is returned unchanged to whoever resumed
        // this continuation.
        return this.work.doWork(this);
    }
}
