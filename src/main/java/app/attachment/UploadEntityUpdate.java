/*
 * Coroutine body that refreshes an UploadFileHolder whenever an UploadFileEntity value is
 * delivered. invoke builds a fresh instance bound to the same holder through create, then runs
 * invokeSuspend with Unit. That body takes the holder's lock, calls observeFile and completes
 * without suspending.
 */
package app.attachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutine2.SuspendState;
import continuation.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultKt;
import to.telnetor.android.data.db.entities.UploadFileEntity;

public final class UploadEntityUpdate extends SuspendLambda implements Function2 {
    public final UploadFileHolder holder;

    public UploadEntityUpdate(UploadFileHolder holder, Continuation continuation) {
        this.holder = holder;
        super(2, continuation);
    }

    /**
     * A new instance per call keeps each run's continuation separate, while all runs share the one
     * holder.
     */
    public final Continuation create(Object entity, Continuation continuation) {
        return new UploadEntityUpdate(holder, continuation);
    }

    public final Object invoke(Object entity, Object continuation) {
        return ((UploadEntityUpdate) create((UploadFileEntity) entity, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        UploadFileHolder holder = this.holder;
        // observeFile runs inside holder.lock, so it cannot interleave with UploadMapUpdate, which
        // locks the same object.
        synchronized (holder.lock) {
            holder.observeFile();
        }
        return Unit.INSTANCE;
    }
}
