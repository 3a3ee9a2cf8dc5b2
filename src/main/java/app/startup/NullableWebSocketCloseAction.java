/*
 * A suspend lambda that releases the container's uploadScheduler player, if one is set, and
 * completes with Unit without suspending. The field is read when the lambda runs rather than
 * captured at construction. So the player released is whichever one the container holds at that
 * moment, and a null field means nothing happens.
 */
package app.startup;

import download.AudioPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NullableWebSocketCloseAction extends SuspendLambda implements Function2 {
    public final AppContainer manager;

    public NullableWebSocketCloseAction(AppContainer appContainer, Continuation continuation) {
        super(2, continuation);
        this.manager = appContainer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NullableWebSocketCloseAction(this.manager, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((NullableWebSocketCloseAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Reading the field into a local once means the null check and the release act on the same
        // reference, even if the field changes in between.
        AudioPlayer audioPlayer = this.manager.uploadScheduler;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        return Unit.INSTANCE;
    }
}
