/*
 * Suspend predicate reporting whether its first argument is non-null, returning Boolean.TRUE or
 * Boolean.FALSE without suspending. invoke uses create to build a fresh instance that holds the
 * argument in L$0, then runs invokeSuspend on it. invokeSuspend rethrows a failed incoming result
 * before it tests L$0.
 */
package app.common.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class NotNullPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public NotNullPredicate(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NotNullPredicate notNullPredicate = new NotNullPredicate(2, continuation);
        notNullPredicate.L$0 = obj;
        return notNullPredicate;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unlike ActionCollector and EffectCollector, the argument is not cast, so any object,
        // including null, is accepted.
        return ((NotNullPredicate) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.L$0 != null);
    }
}
