/*
 * Keeps the locals of ChannelFactory.collectChannel between suspensions: the collector, an cc.A_2
 * channel, a closed flag and a c_2 handler, plus the resume result and label. On resume it stores
 * the result, sets the top bit of label and calls collectChannel again with nulls, false and this
 * object.
 */
package app.channel;

import cc.A_2;
import cc.c_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
// Suspension state of ChannelFactory.collectChannel.
public final class ChannelContinuation extends ContinuationImpl {

    public FlowCollector collector;

    public A_2 channel;

    public Object result;

    public boolean closed;

    public c_2 handler;

    public int label;

    public ChannelContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelFactory.collectChannel(null, null, false, this);
    }
}
