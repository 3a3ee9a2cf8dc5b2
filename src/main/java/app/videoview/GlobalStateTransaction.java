/*
 * A two-argument suspend lambda that wraps the captured state and key in a StateTaskLambda of kind
 * 3, hands it to the state's transaction runner, and returns whatever execute returns. create
 * copies the captured state and key into a fresh instance bound to the new completion.
 */
package app.videoview;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tasks.StateTaskLambda;

public final class GlobalStateTransaction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VkGlobalState state;
    public final String key;

    public GlobalStateTransaction(VkGlobalState state, String key, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GlobalStateTransaction(this.state, this.key, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is only cast and is otherwise unused. The copy made by create runs at
        // once.
        return ((GlobalStateTransaction) this.create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(result);
        VkGlobalState globalState = this.state;
        // execute's result is returned unchanged, so if it yields the suspend marker this lambda
        // suspends too.
        return globalState.transactionRunner.execute(new StateTaskLambda(globalState, 3, this.key));
    }
}
