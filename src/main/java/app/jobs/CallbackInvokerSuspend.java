/*
 * Coroutine body that, when run, invokes the callback cached in PipSupport.cachedResult if one is
 * set and completes with Unit without suspending. invoke builds a fresh instance through create
 * and runs it at once.
 */
package app.jobs;

import ac.CoroutineScope;
import app.videoview.PipSupport;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import oa.Continuation;
import app.coroutine2.CoroutineSingletons;
import qa.SuspendLambda;

public final class CallbackInvokerSuspend extends SuspendLambda implements Function2 {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create ignores its first argument, so each call yields a new instance bound only to the
        // given continuation.
        return new CallbackInvokerSuspend(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CallbackInvokerSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        D.Z_2 callback = PipSupport.cachedResult;
        // With nothing cached, running this does nothing but return Unit.
        if (callback != null) {
            callback.invoke();
        }
        return Unit.a;
    }

    public CallbackInvokerSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }
}
