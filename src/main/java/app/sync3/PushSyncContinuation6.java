/*
 * Resume frame for NetworkRetryPolicy.awaitRetry. The policy it was built for is final, and policy
 * is a second, mutable slot that sits beside label and result.
 */
package app.sync3;

import continuations.ContinuationImpl;

/**
 * Coroutine state for NetworkRetryPolicy.awaitRetry().
 */
public final class PushSyncContinuation6 extends ContinuationImpl {
    public final NetworkRetryPolicy retryPolicy;
    public int label;
    public Object result;
    public NetworkRetryPolicy policy;

    public PushSyncContinuation6(NetworkRetryPolicy retryPolicy, ContinuationImpl completion) {
        super(completion);
        this.retryPolicy = retryPolicy;
    }

    @Override
    public Object invokeSuspend(Object var1) {
        this.result = var1;
        this.label |= 0x80000000;
        // awaitRetry is re-entered with null as its first argument and this frame as the second.
        return this.retryPolicy.awaitRetry(null, this);
    }
}
