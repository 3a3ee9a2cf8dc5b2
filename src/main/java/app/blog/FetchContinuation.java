/*
 * Resumption object for BlogRepository.setSubscribedByUserId: invokeSuspend saves the resumed
 * value, sets the sign bit of label, and calls back in with a zero id, a false flag and itself.
 */
package app.blog;

import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BlogRepository repo;

    public FetchContinuation(BlogRepository repo, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = repo.setSubscribedByUserId(0L, this, false);
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : new Result(outcome);
    }
}
