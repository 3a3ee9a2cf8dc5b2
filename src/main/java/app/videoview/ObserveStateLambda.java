/*
 * Suspend block that, given a coroutine scope, starts watchers tied to one VideoViewState. It
 * always launches ResetOnFinishAction, and also launches ResetFlagOnExit only when the view
 * state's flagState is set at that moment. create binds the scope to a new instance that shares
 * the same owner.
 */
package app.videoview;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.coroutinescope.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import app.runtime.MutableState2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ObserveStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final VideoViewState owner;

    public ObserveStateLambda(VideoViewState videoViewState, Continuation continuation) {
        super(2, continuation);
        this.owner = videoViewState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ObserveStateLambda lambda = new ObserveStateLambda(owner, continuation);
        lambda.value = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ObserveStateLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.value;
        CoroutineLauncher.launch(coroutineScope, null, null, new ResetOnFinishAction(this.owner, null), 3);
        // The field is read once into a local so the same instance is checked and then handed to
        // ResetFlagOnExit, even if the field changes later.
        MutableState2 mutableState2 = this.owner.flagState;
        if (mutableState2 != null) {
            // The result of the second launch is returned; with no flagState the block returns
            // null instead of Unit.
            return CoroutineLauncher.launch(coroutineScope, null, null, new ResetFlagOnExit(this.owner, mutableState2, null), 3);
        }
        return null;
    }
}
