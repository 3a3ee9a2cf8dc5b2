/*
 * Suspend lambda that, given a CoroutineScope, launches two coroutines for the owner and attaches
 * a SwitchLambda completion handler to the second one. It returns Unit as soon as both launch
 * calls return and does not wait for either job to finish.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import app.settings.state.SwitchLambda;
import internal.SuspendLambda;
import app.coroutine2.SuspendState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;
import scope.CoroutineRunner;
import scope.CoroutineScope;

public final class StartJobsLambda extends SuspendLambda implements Function2 {
    public Object item;
    public final VideoStreamChatInteractor owner;

    public StartJobsLambda(VideoStreamChatInteractor videoStreamChatInteractor, Continuation locals) {
        owner = videoStreamChatInteractor;
        super(2, locals);
    }

    @Override
    public final Continuation create(Object obj, Continuation locals) {
        Object obj1 = new StartJobsLambda(owner, locals);
        ((StartJobsLambda) obj1).item = obj;
        return (Continuation) obj1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((StartJobsLambda) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendstate;
        suspendstate = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        obj = (CoroutineScope) item;
        CoroutineRunner.launch(((CoroutineScope) (obj)), null, null, new RunSyncCoroutine(owner, null), 3);
        // Only the StartSyncCoroutine job gets the completion handler; the RunSyncCoroutine job
        // has none attached.
        CoroutineRunner.launch(((CoroutineScope) (obj)), null, null, new StartSyncCoroutine(owner, null), 3)
                .invokeOnCompletion(new SwitchLambda(owner));
        return Unit.INSTANCE;
    }
}
