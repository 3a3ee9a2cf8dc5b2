/*
 * Suspend lambda that receives any object and reports whether it is a ScreenEvent.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NonNullCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public NonNullCheckCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    /**
     * Accepts any object, including null, because the value is stored without a cast.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NonNullCheckCoroutine nonNullCheckCoroutine = new NonNullCheckCoroutine(2, continuation);
        nonNullCheckCoroutine.value = obj;
        return nonNullCheckCoroutine;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ((NonNullCheckCoroutine)this.create(arg1, (Continuation)arg2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Returns false for null, since instanceof is false for null, and true for any ScreenEvent or
     * subtype; the result is autoboxed to Boolean.
     */
    @Override
    public final Object invokeSuspend(Object arg2) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(arg2);
        return this.value instanceof ScreenEvent;
    }
}
