/*
 * Continuation frame for the suspending emit of the captured MappingCollector. When resumed, it
 * stores the result, sets the sign bit of label and calls emit again, passing itself as the
 * continuation.
 */
package subscribers;

import app.continuations.Continuation;
import app.coroutines.ContinuationImpl;
import app.flow.MappingCollector;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final /* synthetic */ MappingCollector this$0;

    public RetryContinuation(MappingCollector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object other) {
        final RetryContinuation continuation = this;

        continuation.result = other;
        // The sign bit marks this frame as being resumed, so emit can tell it apart from a fresh
        // call and reuse it.
        continuation.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, continuation);
    }
}
