/*
 * Resumption object for BlogRepository.fetchPosts: invokeSuspend records the resumed value, sets
 * label's sign bit, and re-enters fetchPosts with only itself as a meaningful argument; a
 * suspension marker passes straight through, and any other outcome comes back wrapped in Result.
 */
package app.blog;

import app.blog.model.Offset;
import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InsertContinuation extends ContinuationImpl {
    public int index;
    public Offset item;
    public Object result;
    public int label;
    public final BlogRepository repo;

    public InsertContinuation(BlogRepository repo, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
    }


    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = repo.fetchPosts(null, 0, null, null, null, null, null, null, null, this);
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : new Result(outcome);
    }

}
