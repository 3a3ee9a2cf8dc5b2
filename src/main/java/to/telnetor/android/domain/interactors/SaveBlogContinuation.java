/*
 * Resume point for BlogPostsInteractor.saveBlogContainer. It keeps an interactor and a
 * SyncableEntity across suspension next to state and result. Each resume ORs the sign bit into
 * state and calls saveBlogContainer again with this object. COROUTINE_SUSPENDED is passed up as
 * is, and a completed value is boxed in a Result.
 */
package to.telnetor.android.domain.interactors;

import app.cache.entities.SyncableEntity;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class SaveBlogContinuation extends ContinuationImpl {
    public final BlogPostsInteractor owner;
    public BlogPostsInteractor interactor;
    public SyncableEntity entity;
    public int state;
    public Object result;

    public SaveBlogContinuation(
        BlogPostsInteractor owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objSaveBlogContainer = owner.saveBlogContainer(null, this);
        return objSaveBlogContainer == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objSaveBlogContainer
            : new Result(objSaveBlogContainer);
    }
}
