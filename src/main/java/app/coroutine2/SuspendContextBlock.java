/*
 * Continuation built on ContinuationImpl with an explicit coroutine context, whose step rethrows a
 * failure or passes the result value straight back.
 */
package app.coroutine2;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import app.coroutines.impl.ContinuationImpl;

public final class SuspendContextBlock extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        return o;
    }

    /**
     * Both the context and the parent continuation go straight to ContinuationImpl, which holds
     * them.
     */
    public SuspendContextBlock(CoroutineContext coroutineContext, Continuation continuation) {
        super(coroutineContext, continuation);
    }
}
