/*
 * A coroutine body that queues a BackgroundTask built from the captured VideoRefreshInteractor and
 * message onto the owner's database. It returns as soon as the task is queued.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.SuspendLambda;
import coroutines.Continuation;
import failures.ResultFailures;
import scopes.CoroutineScope;

public final class DispatchUpdateCoroutine extends SuspendLambda implements Function2 {

    public final VideoRefreshInteractor owner;
    public final String message;

    public DispatchUpdateCoroutine(VideoRefreshInteractor videoRefreshInteractor, String str, Continuation continuation) {
        super(2, continuation);
        owner = videoRefreshInteractor;
        message = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DispatchUpdateCoroutine(owner, message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is not used. A new instance carrying the same owner and message is created and
        // run at once.
        return ((DispatchUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        // The task is only handed to enqueueTask. This coroutine does not wait for it, so it
        // finishes before the task runs and never sees the task's outcome or failure.
        owner.database.enqueueTask(new BackgroundTask(owner, 2, message));
        return Unit.INSTANCE;
    }
}
