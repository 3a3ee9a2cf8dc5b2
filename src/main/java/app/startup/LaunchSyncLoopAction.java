/*
 * A suspend lambda that, when run, starts a ReleaseAudioCoroutine for the container in the
 * container's global coroutine scope through ac.E_2.y. It returns whatever that call returns. The
 * container is its only state and is carried to each instance made by create.
 */
package app.startup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchSyncLoopAction extends SuspendLambda implements Function2 {
    public final AppContainer manager;

    public LaunchSyncLoopAction(AppContainer appContainer, Continuation continuation) {
        super(2, continuation);
        this.manager = appContainer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchSyncLoopAction(this.manager, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchSyncLoopAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AppContainer appContainer = this.manager;
        // The same container supplies the scope and is handed to the new ReleaseAudioCoroutine.
        // The nulls and the 3 are passed as they stand.
        return ac.E_2.y(appContainer.globalCoroutineScope, null, null, new ReleaseAudioCoroutine(appContainer, null), 3);
    }
}
