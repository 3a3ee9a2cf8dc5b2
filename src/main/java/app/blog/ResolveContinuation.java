/*
 * Resumption object for BlogRepository.setSubscribed: invokeSuspend stores the resumed value, sets
 * label's sign bit and calls back in with a null entity, false and itself, returning the
 * suspension marker unchanged or wrapping the outcome in Result.
 */
package app.blog;

import app.cache.entities.SyncableEntity;
import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public boolean subscribed;
    public SyncableEntity entity;
    public Object result;
    public int label;
    public final BlogRepository repo;

    public ResolveContinuation(BlogRepository repo, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = repo.setSubscribed(null, this, false);
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : new Result(outcome);
    }

}
