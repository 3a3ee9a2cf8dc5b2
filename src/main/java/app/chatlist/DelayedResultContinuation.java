/*
 * Resumption frame for a suspend call on MultiPagingSource. When resumed, it stores the incoming
 * result and re-enters loadPage with page 0 and a null second argument.
 */
package app.chatlist;

import app.paging.MultiPagingSource;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelayedResultContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MultiPagingSource repository;

    public DelayedResultContinuation(MultiPagingSource repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed so the suspend method continues from its saved state
        this.label |= Integer.MIN_VALUE;
        Object obj = this.repository.loadPage(0, null, this);
        // If loadPage suspended again, the marker goes back up so the caller also suspends;
        // otherwise the page value is boxed in a Result.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new Result(obj);
    }
}
