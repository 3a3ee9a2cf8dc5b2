/*
 * Continuation state for MultiPagingSource.load. Resuming it stores the result, sets the sign bit
 * of label, and re-enters load with this object. A suspension marker is passed up unchanged; any
 * other value is wrapped in a Result.
 */
package income;

import coroutineimpl.ContinuationImpl;
import app.coroutine2.SuspendState;
import app.paging.MultiPagingSource;
import result.Result;

public final class CallContinuation extends ContinuationImpl {

    public Object result;

    public final MultiPagingSource owner;

    public int label;

    public CallContinuation(MultiPagingSource multiPagingSource,
                            ContinuationImpl continuation) {
        super(continuation);

        owner = multiPagingSource;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;

        // Sign bit marks the continuation as being resumed
        label |= Integer.MIN_VALUE;

        // Passes this object back, so load receives the stored result and label along with the
        // zero and null arguments.
        Object load = owner.load(0, null, this);

        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;

        // Compares by identity against the suspension marker.
        if (load == suspendState) {
            return load;
        }

        return new Result(load);
    }
}
