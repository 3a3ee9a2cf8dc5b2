/*
 * Exposes an ApiRequestHandler as a flow with a replay cache, and it has no emit method of its
 * own. Replay cache reads go straight to the handler, and collection goes through the static
 * ApiRequestHandler.collectFrom. fuse always delegates to ChannelFactory.fuseChannel with this
 * wrapper; unlike ConflatedFlow, it never returns itself.
 */
package app.channel;

import kotlinx.coroutines.channels.BufferOverflow;
import app.playback.coroutines.FusibleFlow;
import java.util.List;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
public final class ReadOnlyFlow implements ReplayFlow, Flow, FusibleFlow {
    public final ApiRequestHandler source;

    public ReadOnlyFlow(ApiRequestHandler sharedFlow) {
        this.source = sharedFlow;
    }

    @Override
    public final List getReplayCache() {
        return source.getReplayCache();
    }

    @Override
    public final Flow fuse(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return ChannelFactory.fuseChannel(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return ApiRequestHandler.collectFrom(source, collector, continuation);
    }
}
