/*
 * Holds the suspended state of a MappingCollector.emit call. When resumed, it saves the value in
 * result, marks label by setting its top bit, and calls emit again with null and this object.
 */
package app.startup;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector delegate;

    public RetryContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.delegate = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return delegate.emit(null, this);
    }
}
