/*
 * Resume point for BlogRepository2.loadBlog, re-entered with false as its last argument. Each
 * resume saves the result and sets state's sign bit. The suspended marker goes up unchanged, and
 * other values are wrapped in a Result.
 */
package to.telnetor.android.domain.interactors;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class LoadBlogContinuation extends ContinuationImpl {
    public final BlogRepository2 owner;
    public int state;
    public Object result;

    public LoadBlogContinuation(
        BlogRepository2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objLoadBlog = owner.loadBlog(null, this, false);
        return objLoadBlog == CoroutineSingletons.COROUTINE_SUSPENDED ? objLoadBlog : new Result(objLoadBlog);
    }
}
