/*
 * Resume object for MappingCollector.emit: on resume it records the result, sets the top bit of
 * label, and calls emit again with a null value and this object.
 */
package feed.coroutines;

import app.flow.MappingCollector;
import oa.Continuation;
import qa.ContinuationImpl;

public final class CallContinuation extends ContinuationImpl {
    public final MappingCollector source;
    public Object result;
    public int label;

    public CallContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.source = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
