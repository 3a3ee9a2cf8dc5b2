/*
 * Saved state for a suspended call to collector.a, with the same shape as EmitContinuation.
 * Resuming stores the value, flags the label and calls collector.a again with itself.
 */
package app.videoview;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public ForwardEmitContinuation(MappingCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= 0x80000000;
        // The continuation itself carries the resume point, so the call can pick up after its last
        // suspension.
        return this.collector.a(null, this);
    }
}
