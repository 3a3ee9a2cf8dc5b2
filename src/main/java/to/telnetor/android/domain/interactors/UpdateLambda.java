/*
 * Suspend lambda that runs a TaskRunner built from the owner and a captured feed item inside a
 * Room transaction, and returns the transaction's result.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import internal.SuspendLambda;
import app.coroutine2.SuspendState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.blog.model.VideoStreamOnlineFeedItemShown;
import results.ResultKt;
import scope.CoroutineScope;
import app.dispatch2.TaskRunner;

public final class UpdateLambda extends SuspendLambda implements Function2 {
    public final WebSocketStreamInteractor owner;
    /**
     * Holds a VideoStreamOnlineFeedItemShown rather than a Flow; create hands it unchanged to each
     * copy.
     */
    public final VideoStreamOnlineFeedItemShown flow;

    public UpdateLambda(WebSocketStreamInteractor webSocketStreamInteractor, VideoStreamOnlineFeedItemShown videostreamonlinefeeditemshown, Continuation locals) {
        owner = webSocketStreamInteractor;
        flow = videostreamonlinefeeditemshown;
        super(2, locals);
    }

    @Override
    public final Continuation create(Object obj, Continuation locals) {
        return new UpdateLambda(owner, flow, locals);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((UpdateLambda) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendstate;
        suspendstate = SuspendState.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here before the database is touched.
        ResultKt.throwOnFailure(obj);
        WebSocketStreamInteractor websocketstreaminteractor = owner;
        // The argument order here is interactor, 20, then item. Because runInTransaction completes
        // synchronously, this method never returns COROUTINE_SUSPENDED.
        return websocketstreaminteractor.db.runInTransaction(new TaskRunner(websocketstreaminteractor, 20, flow));
    }
}
