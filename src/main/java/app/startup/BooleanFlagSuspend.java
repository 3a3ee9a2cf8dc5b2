/*
 * A two-argument suspend lambda that takes a Boolean and returns it boxed and unchanged, without
 * ever suspending. invoke makes a fresh instance through create, which copies the argument into
 * flag, and then runs invokeSuspend on that instance.
 */
package app.startup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BooleanFlagSuspend extends SuspendLambda implements Function2 {
    /**
     * The per-instance copy of the argument, set by create before invokeSuspend reads it.
     */
    public boolean flag;

    public BooleanFlagSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanFlagSuspend booleanFlagSuspend = new BooleanFlagSuspend(2, continuation);
        booleanFlagSuspend.flag = ((Boolean) obj).booleanValue();
        return booleanFlagSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        // The first argument must be a Boolean and the second a continuation, or a cast fails. For
        // example, invoke(true, c) returns Boolean.TRUE.
        return ((BooleanFlagSuspend) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure; otherwise that value is ignored.
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(flag);
    }
}
