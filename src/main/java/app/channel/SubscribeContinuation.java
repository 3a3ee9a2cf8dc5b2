/*
 * Besides the resume result and label, it keeps the handler, the collector, an ac.i0_2 in
 * ownerSlot and a SlotHandle for collectFrom to use when it re-enters. On resume it stores the
 * result, sets the top bit of label and calls collectFrom again with the outer handler, a null
 * collector and this object.
 */
package app.channel;

import ac.i0_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
// Suspension state of ApiRequestHandler.collectFrom.
public final class SubscribeContinuation extends ContinuationImpl {
    public final ApiRequestHandler outer;

    public SubscribeContinuation(ApiRequestHandler outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    public Object result;
    public int label;
    public ApiRequestHandler hub;
    public FlowCollector collector;
    public i0_2 ownerSlot;
    public SlotHandle slot;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return ApiRequestHandler.collectFrom(outer, null, this);
    }
}
