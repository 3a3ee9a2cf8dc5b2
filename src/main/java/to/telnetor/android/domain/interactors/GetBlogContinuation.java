/*
 * Resume point for BlogRepository.getBlog. Each resume stores the result, sets the sign bit on
 * state, and calls getBlog again with this object. A suspended marker passes through, and anything
 * else is wrapped in a Result.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class GetBlogContinuation extends ContinuationImpl {
    public final BlogRepository owner;
    public int state;
    public Object result;

    public GetBlogContinuation(
        BlogRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objGetBlog = owner.getBlog(null, this);
        return objGetBlog == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objGetBlog
            : new Result(objGetBlog);
    }
}
