/*
 * Suspend block whose invokeSuspend rethrows a failed result and otherwise returns the incoming
 * value unchanged, so it adds no step of its own.
 */
package app.coroutine2;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import app.coroutines.impl.SuspendBlockBase;

public final class SuspendBlock extends SuspendBlockBase {
    @Override
    public final Object invokeSuspend(Object o) {
        // throwOnFailure rethrows the exception held by a failed Result, so only a success value
        // reaches the return.
        ResultKt.throwOnFailure(o);
        return o;
    }

    public SuspendBlock(Continuation completion) {
        super(completion);
    }
}
