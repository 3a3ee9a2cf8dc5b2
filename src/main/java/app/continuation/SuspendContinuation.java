/*
 * Resumes a suspended call to MultiPagingSource.loadPage as a Kotlin coroutine continuation.
 * invokeSuspend stores the delivered result, flags label, and calls loadPage again with 0, null
 * and this continuation.
 */
package app.continuation;

import app.paging.MultiPagingSource;
import la.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiPagingSource host;

    public SuspendContinuation(MultiPagingSource host, ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the continuation as resumed before calling back into the suspending function
        label |= Integer.MIN_VALUE;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object page = host.loadPage( 0, null, this);
        // The suspension marker is returned as is, so the caller keeps waiting. Any other value is
        // wrapped in a Result.
        if (page == coroutine_suspended) return coroutine_suspended;
        return new Result(page);
    }
}
