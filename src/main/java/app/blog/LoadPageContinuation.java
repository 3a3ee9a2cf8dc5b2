/*
 * Resumption object for BlogRepository.fetchMediaPosts: invokeSuspend stores the resumed value and
 * sets the sign bit on label2 rather than label, then re-enters fetchMediaPosts with itself; a
 * suspension marker is returned as is, and any other outcome is wrapped in Result.
 */
package app.blog;

import app.blog.model.Offset;
import app.blog.viewstate.MediaFilter;
import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPageContinuation extends ContinuationImpl {
    public Object result;
    public int label2;
    public int label;
    public final BlogRepository repo;
    public String name;
    public Offset page;
    public MediaFilter meta;

    public LoadPageContinuation(BlogRepository repo, ContinuationImpl completion) {
        super(completion);
        this.repo = repo;
    }


    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label2 |= Integer.MIN_VALUE;
        Object outcome = repo.fetchMediaPosts(null, 0, null, null, null, this);
        return outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : new Result(outcome);
    }

}
