/*
 * Suspend lambda that runs a TaskRunner built from its item and owner inside a Room transaction on
 * the owner's database, and returns whatever runInTransaction returns.
 */
package to.telnetor.android.domain.interactors;

import app.cache.entities.VideoStreamIdImpl;
import coroutines.Continuation;
import internal.SuspendLambda;
import app.coroutine2.SuspendState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;
import scope.CoroutineScope;
import app.dispatch2.TaskRunner;

public final class TransactionLambda extends SuspendLambda implements Function2 {
    public final WebSocketStreamInteractor owner;
    public final VideoStreamIdImpl item;

    public TransactionLambda(WebSocketStreamInteractor webSocketStreamInteractor, VideoStreamIdImpl item,
                             Continuation args) {
        this.owner = webSocketStreamInteractor;
        this.item = item;
        super(2, args);
    }

    @Override
    public final Continuation create(Object obj, Continuation args) {
        // The scope passed in is dropped; every copy shares the same owner and item.
        return new TransactionLambda(this.owner, this.item, args);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((TransactionLambda) create((CoroutineScope) obj, (Continuation) obj1))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any database work starts.
        ResultKt.throwOnFailure(result);
        WebSocketStreamInteractor interactor = this.owner;

        // runInTransaction runs synchronously on this thread, so no COROUTINE_SUSPENDED value
        // comes back. TaskRunner gets the item first and the interactor third here, which is the
        // reverse of the order UpdateLambda uses.
        result = interactor.db.runInTransaction(new TaskRunner(this.item, 19, interactor));
        return result;
    }
}
