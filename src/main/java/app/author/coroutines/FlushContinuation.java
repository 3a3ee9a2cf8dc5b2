/*
 * Continuation that stores the resumed value, sets label's sign bit, and calls target.loadPage(0,
 * null, this) again. The suspended marker is returned unchanged; any other value is wrapped in a
 * new la.v_2.
 */
package app.author.coroutines;

public final class FlushContinuation extends qa.c_2 {
    public Object result;
    public final BlogPostsViewModel target;
    public int label;

    public FlushContinuation(BlogPostsViewModel blogPostsViewModel, qa.c_2 $completion) {
        super($completion);
        this.target = blogPostsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutineScope;
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        coroutineScope = this.target.loadPage(0, null, this);
        return coroutineScope == pa.a_2.COROUTINE_SUSPENDED ? coroutineScope : new la.v_2(coroutineScope);
    }
}
