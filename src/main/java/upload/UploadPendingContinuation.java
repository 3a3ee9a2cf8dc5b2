package upload;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutine2.SuspendState;
import app.video.UploadParentAndTypeEntity;
import results.Result;
import to.telnetor.android.domain.work.upload.UploadWork;

import java.util.Iterator;

/**
 * Continuation frame for UploadWork.uploadPending that also keeps an iterator and a pending entity
 * across suspensions. Resuming calls uploadPending again with itself and wraps any output that is
 * not a suspension in a Result.
 */
public final class UploadPendingContinuation extends ContinuationImpl {
    public Iterator iterator;
    public UploadParentAndTypeEntity pending;
    public Object result;
    public int label;
    public final UploadWork work;

    public UploadPendingContinuation(UploadWork work, ContinuationImpl completion) {
        super(completion);
        this.work = work;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        Object output = this.work.uploadPending(this);
        // The suspension marker must pass through unwrapped so that the caller can see the
        // coroutine is still suspended.
        if (output == SuspendState.COROUTINE_SUSPENDED) {
            return output;
        }
        return new Result(output);
    }
}
