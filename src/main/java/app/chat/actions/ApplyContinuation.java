/*
 * Frame for resuming owner.applyChanges: it stores the value it is resumed with, sets the top bit
 * of label, and calls applyChanges again with itself as the continuation.
 */
package app.chat.actions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.result.Result;

import app.tasks2.RenderTarget;

import app.coroutine2.SuspendState;

public final class ApplyContinuation extends ContinuationImpl {
    public final RenderTarget owner;
    public Object result;
    public int label;

    public ApplyContinuation(RenderTarget owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;

        final Object result = owner.applyChanges(null, false, this);
        // The suspension marker passes through as is; any other result is wrapped in a new Result.
        if (result == SuspendState.COROUTINE_SUSPENDED)
            return result;
        return new Result(result);
    }
}
