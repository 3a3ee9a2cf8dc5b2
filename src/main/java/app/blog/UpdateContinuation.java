/*
 * Resumption object for BlogRepository.searchPosts: invokeSuspend saves the resumed value, sets
 * label's sign bit and re-enters the search with itself, wrapping any non-suspended outcome in
 * Result.
 */
package app.blog;

import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BlogRepository repo;

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = repo.searchPosts(null, 0, null, null, null, this);
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : new Result(outcome);
    }

    public UpdateContinuation(BlogRepository repo, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
    }
}
