/*
 * Suspend predicate over a lifecycle state that returns true at RESUMED and false below it,
 * finishing without suspending. invoke builds a fresh instance holding the state through create
 * and runs it.
 */
package app.videoview;

import androidx.lifecycle.Lifecycle;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IsResumedLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        IsResumedLambda isResumedLambda = new IsResumedLambda(2, continuation);
        isResumedLambda.value = obj;
        return isResumedLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-State argument fails at this cast.
        return ((IsResumedLambda) create((Lifecycle.State) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // isAtLeast compares enum order, and RESUMED is the highest Lifecycle.State, so only
        // RESUMED itself passes; a null value throws here.
        return ((Lifecycle.State) this.value).isAtLeast(Lifecycle.State.RESUMED);
    }

    public IsResumedLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
