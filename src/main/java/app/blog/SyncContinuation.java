/*
 * Resumption object for BlogRepository.updateBlogSettings: the call goes through repo2, the
 * reference given at construction, with null arguments and itself, and a finished value is wrapped
 * in Result.
 */
package app.blog;

import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BlogRepository repo;
    public final BlogRepository repo2;
    public SyncContinuation(BlogRepository repo2, ContinuationImpl completion) {
        super(completion);
        this.repo2 = repo2;
    }


    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = repo2.updateBlogSettings(null, null, this);
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : new Result(outcome);
    }


}
