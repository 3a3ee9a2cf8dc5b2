/*
 * Continuation that stores the resumed value, sets label's sign bit, and calls relay.loadPage(0,
 * null, this) on the AudioPostsCursor again. The suspended marker is returned as is; any other
 * value is wrapped in la.v_2.
 */
package app.author.coroutines;

public final class RelayContinuation extends qa.c_2 {
    public Object result;
    public int label;
    public final AudioPostsCursor relay;

    public RelayContinuation(AudioPostsCursor audioPostsCursor, qa.c_2 $completion) {
        super($completion);
        relay = audioPostsCursor;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutineScope;
        result = $result;
        label |= Integer.MIN_VALUE;
        coroutineScope = relay.loadPage(0, null, this);
        return coroutineScope == pa.a_2.COROUTINE_SUSPENDED ? coroutineScope : new la.v_2(coroutineScope);
    }
}
