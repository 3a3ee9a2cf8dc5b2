/*
 * Resume point for BlogPostsInteractor.filterPostsByServerIds, holding a posts list beside state
 * and result. Each resume flags state with the sign bit and returns the filter call's value
 * directly, unwrapped.
 */
package to.telnetor.android.domain.interactors;

import java.util.List;

import coroutines.ContinuationImpl;

public final class FilterPostsContinuation extends ContinuationImpl {
    public final BlogPostsInteractor owner;
    public List posts;
    public int state;
    public Object result;

    public FilterPostsContinuation(
        BlogPostsInteractor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.filterPostsByServerIds(null, null, this);
    }
}
