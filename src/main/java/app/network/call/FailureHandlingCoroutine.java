/*
 * A continuation frame for NetworkCalls.callCatching. Resuming stores the incoming value in result
 * and re-enters callCatching with this frame as its continuation.
 */
package app.network.call;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import la.v_2;

import ya.J_2;

public final class FailureHandlingCoroutine extends qa.c_2 {

    /**
     * These fields, like ref and exception below, are neither read nor written in this class.
     */
    public Function1 action;
    public Function1 onError;

    public J_2 ref;
    public IOException exception;
    public Object result;
    public int label;

    public FailureHandlingCoroutine(oa.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the callee that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = NetworkCalls.callCatching(null, null, this);
        if (outcome == pa.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Any outcome other than the suspended marker is wrapped in v_2; the marker itself is
        // returned unwrapped.
        return new v_2(outcome);
    }
}
