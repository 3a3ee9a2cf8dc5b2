/*
 * Suspend function body that sets the messageState of a ViewStates back to 0, the value that
 * LambdaDispatcher kind 3 reads. create drops its receiver and builds a fresh instance around the
 * same states. invokeSuspend rethrows a failed incoming result before it writes.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetCounterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ViewStates states;

    public ResetCounterCoroutine(ViewStates states, Continuation continuation) {
        super(2, continuation);
        this.states = states;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        return new ResetCounterCoroutine(states, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return (
                (ResetCounterCoroutine)
                create(receiver, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        Integer count = new Integer(0);
        // Writes a boxed Integer, so readers of messageState see an Integer 0 from this point on.
        states.messageState.setValue(count);

        return Unit.INSTANCE;
    }
}
