/*
 * Resume point for BlogRepository.fetchAndCacheBlog. Each resume stores the result, sets the sign
 * bit of state so the call is treated as a resume, and re-enters the fetch with this object.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class FetchAndCacheBlogContinuation extends ContinuationImpl {
    public final BlogRepository owner;
    public int state;
    public Object result;

    public FetchAndCacheBlogContinuation(
        BlogRepository owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objFetchAndCacheBlog = owner.fetchAndCacheBlog(null, this);
        // The suspended marker is passed up as is; a finished value is wrapped in a Result.
        return objFetchAndCacheBlog == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objFetchAndCacheBlog
            : new Result(objFetchAndCacheBlog);
    }
}
