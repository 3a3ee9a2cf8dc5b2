/*
 * Resume point for BlogRepository2.refreshBlog, re-entered with false as its last argument. Each
 * resume stores the result and sets state's sign bit so the call counts as a resume. A suspended
 * marker goes up unchanged, and other values are wrapped in a Result.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class RefreshBlogContinuation extends ContinuationImpl {
    public final BlogRepository2 owner;
    public int state;
    public Object result;

    public RefreshBlogContinuation(
        BlogRepository2 owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objRefreshBlog = owner.refreshBlog(null, this, false);
        return objRefreshBlog == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objRefreshBlog
            : new Result(objRefreshBlog);
    }
}
