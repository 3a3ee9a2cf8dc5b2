/*
 * Saves the state of ChannelPump.pump between suspensions: a value, the collector, the resume
 * result and the label. On resume it records the result, sets the top bit of label and re-enters
 * pump with a null first argument and this object.
 */
package app.channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class CollectContinuation extends ContinuationImpl {
    public final ChannelPump owner;
    public CollectContinuation(ChannelPump owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    public Object value;
    public FlowCollector collector;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.pump(null, this);
    }

    public Object result;
}
