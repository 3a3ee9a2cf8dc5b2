/*
 * Continuation that stores the resumed value, sets label's sign bit, and calls source.loadPage(0,
 * null, this) again. The suspended marker is returned unchanged; any other value is wrapped in a
 * new la.v_2.
 */
package app.author.coroutines;

public final class ReadRelayContinuation extends qa.c_2 {
    public Object result;
    public final BlogPostsCursor source;
    public int label;

    public ReadRelayContinuation(BlogPostsCursor blogPostsCursor, qa.c_2 $completion) {
        super($completion);
        this.source = blogPostsCursor;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutineScope;
        result = $result;
        label |= Integer.MIN_VALUE;
        coroutineScope = this.source.loadPage(0, null, this);
        return coroutineScope == pa.a_2.COROUTINE_SUSPENDED ? coroutineScope : new la.v_2(coroutineScope);
    }
}
