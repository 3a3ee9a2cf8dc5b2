/*
 * Holds fields for a suspended call's state. invokeSuspend stores the resumed value in result,
 * sets the sign bit of resultLabel, and re-enters AnimatableKt.animateDecay with null and zero
 * arguments and this continuation.
 */
package app.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

public final class StateCollectContinuation extends ContinuationImpl {
    public ya.J_2 collector;
    public StateOwner owner;
    public Object result;
    public int resultLabel;
    public StateSource source;
    public Function1 transform;

    public StateCollectContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as being resumed
        this.resultLabel |= Integer.MIN_VALUE;
        return AnimatableKt.animateDecay(null, null, 0L, null, this);
    }
}
