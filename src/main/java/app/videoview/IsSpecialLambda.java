/*
 * Suspend predicate that tests whether a PlayerState2 value is a SpecialPlayerState, finishing
 * without suspending. invoke creates a new instance holding the value and runs its body.
 */
package app.videoview;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IsSpecialLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        IsSpecialLambda isSpecialLambda = new IsSpecialLambda(2, continuation);
        isSpecialLambda.value = obj;
        return isSpecialLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast accepts null, which the body then handles.
        return ((IsSpecialLambda) create((PlayerState2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // instanceof is false for null, so a null player state yields false instead of throwing.
        return this.value instanceof SpecialPlayerState;
    }

    public IsSpecialLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
