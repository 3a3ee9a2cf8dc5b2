/*
 * Continuation for MultiPagingSource.load: on resumption it stores the incoming result, sets the
 * sign bit of label and calls load again with itself, returning the suspend marker as is or
 * wrapping any other value in Result.
 */
package app.paging;

import la.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class SuspendResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiPagingSource outer;

    public SuspendResultContinuation(MultiPagingSource multiPagingSource, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.outer = multiPagingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added; the lower bits of label stay as they were.
        this.label |= Integer.MIN_VALUE;
        // load is called again with 0 and null as its first two arguments and this object as the
        // continuation.
        Object obj2 = this.outer.load(0, null, this);
        return obj2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj2 : new Result(obj2);
    }
}
