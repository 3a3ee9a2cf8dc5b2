/*
 * Wraps an ActiveChannel and passes replay cache reads, current value reads and collection
 * straight to it. fuse returns this same wrapper when the requested capacity is 0, 1 or -2 and the
 * overflow policy is DROP_OLDEST. Any other combination goes to ChannelFactory.fuseChannel.
 */
package app.channel;

import kotlinx.coroutines.channels.BufferOverflow;
import app.playback.coroutines.FusibleFlow;
import java.util.List;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
public final class ConflatedFlow implements LazyVideoHolder, Flow, FusibleFlow {
    /**
     * Declared as LazyVideoHolder, but the constructor only ever sets it from an ActiveChannel.
     */
    public final LazyVideoHolder source;

    public ConflatedFlow(ActiveChannel stateFlow) {
        this.source = stateFlow;
    }

    @Override
    public final List getReplayCache() {
        return source.getReplayCache();
    }

    @Override
    public final Flow fuse(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        // For example, capacity 1 with DROP_OLDEST returns this. Capacity 1 with SUSPEND, or
        // capacity 2 with DROP_OLDEST, goes through fuseChannel.
        return ((i >= 0 && i < 2) || i == -2) && bufferOverflow == BufferOverflow.DROP_OLDEST ? this : ChannelFactory.fuseChannel(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return source.collect(collector, continuation);
    }

    @Override
    public final Object getValue() {
        return source.getValue();
    }
}
