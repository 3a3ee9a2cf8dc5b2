/*
 * Resume frame for MappingCollector.emit: it stores the value delivered on resumption and
 * re-enters emit with itself as the continuation.
 */
package app.events2;

import app.flow.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
    public Object result;

    public final MappingCollector owner;

    public int label;

    public ActionContinuation(MappingCollector map, Continuation continuation) {
        super(continuation);
        owner = map;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Setting the sign bit marks the frame as resumed and keeps the low state bits.
        label = label | Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
