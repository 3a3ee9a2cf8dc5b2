/*
 * Coroutine body that tears down what a PipManager holds, running each step once in a fixed order
 * without suspending. It drops the shared PipSupport.cachedResult, calls a(null) on the logger's
 * job, unregisters the receiver, calls releaseAll on the owner and then passes null to both state
 * holders.
 */
package app.videoview;

import app.callbacks2.DispatchFunction;
import app.receivers.ActionReceiver;
import app.tasks2.RenderTarget;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReceiverDisposeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DispatchFunction callback;
    public final RenderTarget logger;
    public final ActionReceiver receiver;
    public final PipManager owner;

    public ReceiverDisposeContinuation(
            PipManager owner,
            DispatchFunction callback,
            RenderTarget logger,
            ActionReceiver receiver,
            Continuation continuation
    ) {
        super(2, continuation);
        this.owner = owner;
        this.callback = callback;
        this.logger = logger;
        this.receiver = receiver;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> continuation) {

        return new ReceiverDisposeContinuation(owner, callback, logger, receiver, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ReceiverDisposeContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // This is an identity check: the shared cache is cleared only while it still holds this
        // same callback, so a value stored there by anyone else is left alone.
        if (PipSupport.cachedResult == callback) PipSupport.cachedResult = null;

        RenderTarget target = logger;
        ac.t0_2 job = (ac.B0_2) target.job;
        // When b() returns false, the job is not touched and nothing is logged.
        if (job.b()) {
            job.a(null);
            target.log("dispose");
        }

        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the remaining steps are then skipped.
        owner.context.unregisterReceiver(receiver);
        owner.releaseAll();

        owner.sourceHolderState.m(null);
        owner.videoState.m(null);

        return Unit.INSTANCE;
    }
}
