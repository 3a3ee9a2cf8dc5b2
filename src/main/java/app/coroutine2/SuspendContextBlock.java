package app.coroutine2;

import kotlin.coroutines.CoroutineContext;

import app.coroutines.Continuation;

import app.result.ResultKt;

import app.coroutines.impl.ContinuationImpl;

/**
 * Like SuspendBlock, returns o once checkResult(o) completes, but takes its CoroutineContext
 * explicitly.
 */
public final class SuspendContextBlock extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.checkResult(o);
        return o;
    }

    public SuspendContextBlock(CoroutineContext coroutineContext, Continuation continuation) {
        super(coroutineContext, continuation);
    }
}
