/*
 * Suspend lambda that takes a Boolean and returns its negation, so true gives false and false
 * gives true.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NegateBooleanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    public NegateBooleanCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    /**
     * Unboxes the argument into value, so a null or non-Boolean argument throws before the body
     * runs.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NegateBooleanCoroutine coroutineNegateBooleanValue = new NegateBooleanCoroutine(2, continuation);
        coroutineNegateBooleanValue.value = ((Boolean) obj).booleanValue();
        return coroutineNegateBooleanValue;
    }

    /**
     * Unboxes and reboxes the first argument, then runs create and invokeSuspend directly on the
     * new instance.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NegateBooleanCoroutine) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(
                Unit.INSTANCE);
    }

    /**
     * Never suspends and returns the negated value, boxed as a Boolean, on its first call.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(!this.value);
    }
}
