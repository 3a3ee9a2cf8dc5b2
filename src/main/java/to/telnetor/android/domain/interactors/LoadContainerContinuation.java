/*
 * Resume point for BlogRepository2.fetchContainer that also keeps a SyncableEntity across
 * suspension. Each resume records the result, ORs the sign bit into state, and calls
 * fetchContainer again. COROUTINE_SUSPENDED passes up as is, and a finished value is boxed in a
 * Result.
 */
package to.telnetor.android.domain.interactors;

import app.cache.entities.SyncableEntity;

import intrinsics.CoroutineSingletons;

import results.Result;

import coroutines.ContinuationImpl;

public final class LoadContainerContinuation extends ContinuationImpl {
    public final BlogRepository2 owner;
    public int state;
    public Object result;
    public SyncableEntity entity;

    public LoadContainerContinuation(
        BlogRepository2 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object objFetchContainer = owner.fetchContainer(null, this);
        return objFetchContainer == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchContainer : new Result(objFetchContainer);
    }
}
