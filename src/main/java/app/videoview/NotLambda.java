/*
 * Suspend function that negates a Boolean and returns it without suspending. invoke unboxes the
 * argument, create stores it on a new instance, and the body returns the inverse, so true gives
 * false.
 */
package app.videoview;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NotLambda notLambda = new NotLambda(2, continuation);
        // Unboxing here throws NullPointerException for a null argument or ClassCastException for
        // a non-Boolean one.
        notLambda.value = ((Boolean) obj).booleanValue();
        return notLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        return ((NotLambda) create(Boolean.valueOf(booleanValue), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The body reads the primitive field, so no null can reach the negation.
        return Boolean.valueOf(!value);
    }

    public NotLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
