/*
 * Saved state for a suspended call to collector.a. When resumed, it stores the incoming value and
 * sets the label's sign bit.
 */
package app.videoview;

import app.flow.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public EmitContinuation(MappingCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= 0x80000000;
        // Re-enters collector.a with this continuation, so that call continues from the saved
        // label and result.
        return this.collector.a(null, this);
    }
}
