/*
 * Like BroadcastContinuation, this is resume state for ChannelLoop.run. invokeSuspend saves the
 * result, sets the top bit of label and calls run again with a null first argument and this
 * object.
 */
package app.channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ConsumerContinuation extends ContinuationImpl {
    public final ChannelLoop owner;

    public ConsumerContinuation(ChannelLoop owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.run(null, this);
    }
}
