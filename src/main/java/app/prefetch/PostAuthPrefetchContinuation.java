/*
 * Continuation state for PostAuthPrefetchContentWork.doWork that holds the resume result and a
 * label. On resume, it calls doWork again with itself.
 */
package app.prefetch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.domain.work.content.PostAuthPrefetchContentWork;

public final class PostAuthPrefetchContinuation extends ContinuationImpl {
    public final PostAuthPrefetchContentWork work;
    public Object result;
    public int label;

    public PostAuthPrefetchContinuation(PostAuthPrefetchContentWork postAuthPrefetchContentWork, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.work = postAuthPrefetchContentWork;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit in label marks this call as a resumption, and the lower bits are
        // left for doWork's state.
        this.label |= Integer.MIN_VALUE;
        return this.work.doWork(this);
    }
}
