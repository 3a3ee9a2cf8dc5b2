/*
 * Suspend lambda that hands back the ViewState it is given and never suspends, so it acts as an
 * identity step over view states. invoke builds a fresh instance through create, which stores the
 * argument in L$0. It then runs invokeSuspend on that instance, which rethrows a failed incoming
 * result and casts L$0 back to ViewState.
 */
package app.common.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class ActionCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public ActionCollector(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance with arity 2, so concurrent invocations never share L$0.
        ActionCollector actionCollector = new ActionCollector(2, continuation);
        actionCollector.L$0 = obj;
        return actionCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a ViewState fails here with ClassCastException.
        return ((ActionCollector) create((ViewState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return (ViewState) this.L$0;
    }
}
