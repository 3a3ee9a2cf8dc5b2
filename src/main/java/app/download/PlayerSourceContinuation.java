/*
 * Resume state for MappingCollector.emit. It stores the incoming result, flags the label as a
 * resumption and calls emit on the held collector with this continuation, returning whatever emit
 * returns.
 */
package app.download;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of MappingCollector.emit.
public final class PlayerSourceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public PlayerSourceContinuation(MappingCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
