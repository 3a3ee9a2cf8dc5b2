/*
 * Suspend lambda whose only argument is its Continuation, used in four ways selected by variant.
 * invoke wraps the caller's continuation in a fresh DelayedAction of arity 1 with a matching
 * variant and runs invokeSuspend on it once. No branch suspends; the only work done is rethrowing
 * a failed prior result before returning a constant.
 */
package app.common.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;

public final class DelayedAction extends SuspendLambda implements Function1<Object, Object> {
    // Variants 0 and 1 yield DelayDone, the others Unit.
    public final int variant;

    public DelayedAction(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.variant = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The value from invokeSuspend is dropped and DelayDone.INSTANCE returned
                // directly; for variants 0 and 1 both are the same object.
                new DelayedAction(1, 0, (Continuation) obj).invokeSuspend(Unit.INSTANCE);
                return DelayDone.INSTANCE;
            case 1:
                new DelayedAction(1, 1, (Continuation) obj).invokeSuspend(Unit.INSTANCE);
                return DelayDone.INSTANCE;
            case 2:
                return new DelayedAction(1, 2, (Continuation) obj).invokeSuspend(Unit.INSTANCE);
            default:
                // Any variant other than 0, 1 and 2 lands here and is rebuilt as variant 3, so a
                // variant of 7 runs exactly like 3.
                return new DelayedAction(1, 3, (Continuation) obj).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // If obj is a failed Result, throwOnFailure throws it; otherwise the branch returns its
        // constant without suspending.
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return DelayDone.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return DelayDone.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
        }
    }
}
