/*
 * Resumption object for a suspending search-posts call on BlogRepository: invokeSuspend stores the
 * resumed value, sets the sign bit of label2, and re-enters fetchSearchPosts with itself as the
 * continuation, passing a suspension straight through or wrapping a finished value in Result.
 */
package app.blog;

import app.blog.model.Offset;
import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteContinuation extends ContinuationImpl {
    public Object result;
    public int label2;
    public int label;
    public final BlogRepository repo;
    public String name;
    public String key;
    public Offset page;

    public DeleteContinuation(BlogRepository repo, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label2 |= Integer.MIN_VALUE;
        Object outcome = repo.fetchSearchPosts(null, null, 0, null, null, null, null, null, null, this);
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : new Result(outcome);
    }

}
