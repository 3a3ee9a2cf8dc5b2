/*
 * A resumption frame for AccessTokenRefreshWorker.doWork. When resumed, it stores the incoming
 * value in result, ORs Integer.MIN_VALUE into label, and calls doWork again, passing itself as the
 * continuation.
 */
package app.sync;

import qa.ContinuationImpl;

import to.telnetor.android.domain.work.auth.AccessTokenRefreshWorker;

public final class AccessTokenRefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AccessTokenRefreshWorker worker;

    public AccessTokenRefreshContinuation(AccessTokenRefreshWorker accessTokenRefreshWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = accessTokenRefreshWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
