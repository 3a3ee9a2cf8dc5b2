/*
 * Resume state for ChannelHost.receive. It holds the host, the resume result and the label. On
 * resume it stores the result, sets the top bit of label and calls receive again with a null first
 * argument and this object.
 */
package app.channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ProducerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChannelHost owner;

    public ProducerContinuation(ChannelHost channelHost, Continuation continuation) {
        super(continuation);
        this.owner = channelHost;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.receive(null, this);
    }
}
