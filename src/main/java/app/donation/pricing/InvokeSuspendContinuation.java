/*
 * Resumption step for a suspended MappingCollector.emit call. It stores the resumed result, marks
 * label, and then re-enters emit with itself as the continuation, passing null as the first
 * argument.
 */
package app.donation.pricing;

import app.flow.MappingCollector;

import oa.Continuation;

public final class InvokeSuspendContinuation extends qa.ContinuationImpl {
    public int label;
    public Object result;

    public final MappingCollector collector;

    public InvokeSuspendContinuation(MappingCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and leaves the lower 31 bits unchanged, so emit can read both
        // the marked label and the stored result from this object.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
