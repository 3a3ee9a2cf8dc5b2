/*
 * Coroutine body run for each LongSparseArray value it receives. It re-runs the holder's
 * observeFile under the holder's lock and completes with Unit without suspending.
 */
package app.attachment;

import android.util.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutine2.SuspendState;
import continuation.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultKt;

public final class UploadMapUpdate extends SuspendLambda implements Function2 {
    public final UploadFileHolder holder;

    public UploadMapUpdate(UploadFileHolder holder, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    public final Continuation create(Object value, Continuation continuation) {
        return new UploadMapUpdate(holder, continuation);
    }

    /**
     * Casts the map and the continuation, builds a fresh instance and runs its body at once. An
     * argument of the wrong type fails here with ClassCastException.
     */
    public final Object invoke(Object value, Object continuation) {
        return ((UploadMapUpdate) create((LongSparseArray) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        UploadFileHolder holder = this.holder;
        // This is the same lock UploadEntityUpdate uses, so map-driven and entity-driven refreshes
        // of the holder run one at a time.
        synchronized (holder.lock) {
            holder.observeFile();
        }
        return Unit.INSTANCE;
    }
}
