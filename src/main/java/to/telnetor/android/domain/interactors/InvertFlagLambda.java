/*
 * Suspend lambda that maps a Boolean to its negation without ever suspending.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import internal.SuspendLambda;
import app.coroutine2.SuspendState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;

public final class InvertFlagLambda extends SuspendLambda implements Function2 {
    public boolean flag;

    public InvertFlagLambda(int i, Continuation locals) {
        super(i, locals);
    }

    @Override
    public final Continuation create(Object obj, Continuation locals) {
        // Each call makes a new lambda that holds its own flag, so separate invocations share no
        // state; the 2 matches the two-argument invoke.
        Object obj1 = new InvertFlagLambda(2, locals);
        ((InvertFlagLambda) obj1).flag = ((Boolean) obj).booleanValue();
        return (Continuation) obj1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Unboxes and reboxes the first argument, so a null or non-Boolean argument throws before
        // create runs. For example, invoke(true, c) returns false.
        return ((InvertFlagLambda) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendstate;
        suspendstate = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(!flag);
    }
}
