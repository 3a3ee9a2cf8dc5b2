/*
 * Continuation state for TokenRefreshCollector.refreshTokenIfStale. When resumed, it stores the
 * resume value in result, sets the sign bit of label as the resume marker, and re-enters that
 * method with itself.
 */
package app.startup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TokenRefreshCollector owner;

    public PollContinuation(TokenRefreshCollector tokenRefreshCollector, Continuation continuation) {
        super(continuation);
        this.owner = tokenRefreshCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.refreshTokenIfStale(this);
    }
}
