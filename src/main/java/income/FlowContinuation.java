/*
 * Continuation state for MappingCollector.emit. Resuming it stores the result, sets the sign bit
 * of label, and re-enters emit with a null value and this object, returning whatever emit returns
 * unchanged.
 */
package income;

import app.flow.MappingCollector;
import coroutineimpl.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FlowContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final MappingCollector source;

    public FlowContinuation(MappingCollector mappingCollector,
                            Continuation continuation) {
        super(continuation);

        source = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;

        // Sign bit marks the continuation as being resumed
        label |= Integer.MIN_VALUE;

        return source.emit(null, this);
    }
}
