/*
 * Suspend predicate that reports whether a PipDismissAction is HIDE, finishing without suspending.
 * Each invoke makes a new instance through create that holds the action, then runs its body.
 */
package app.videoview;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IsHideActionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        IsHideActionLambda isHideActionLambda = new IsHideActionLambda(2, continuation);
        isHideActionLambda.value = obj;
        return isHideActionLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is cast to PipDismissAction, so any other type throws ClassCastException
        // before the body runs.
        return ((IsHideActionLambda) create((PipDismissAction) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Compares enum constants by identity, so null and every other action give false.
        return (PipDismissAction) this.value == PipDismissAction.HIDE;
    }

    public IsHideActionLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
