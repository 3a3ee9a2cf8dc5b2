/*
 * A suspend lambda that returns the Boolean it was invoked with, boxed again, and never suspends.
 * invoke unboxes the first argument, create stores it in the value field of a new instance, and
 * invokeSuspend reads it back.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class BooleanFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanFlowCollector booleanFlowCollector = new BooleanFlowCollector(2, continuation);
        // The cast throws ClassCastException for a non-Boolean argument, and unboxing throws
        // NullPointerException for null.
        booleanFlowCollector.value = ((Boolean) obj).booleanValue();
        return booleanFlowCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        return ((BooleanFlowCollector) create(Boolean.valueOf(booleanValue), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.value);
    }

    /**
     * The arity goes straight to SuspendLambda, while create always passes 2.
     */
    public BooleanFlowCollector(int i, Continuation continuation) {
        super(i, continuation);
    }
}
