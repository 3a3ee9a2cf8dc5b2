package app.stream;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Hands the messages of the current channel subscription to readers: each new subscription emits
 * its shared message flow into [events], and [eventFlow] reads from the latest one.
 */
public final class EventChannelHolder {
    public final MutableSharedFlow<Flow<Object>> events;
    public final Flow<Object> eventFlow;

    public EventChannelHolder() {
        BufferOverflow bufferOverflow = BufferOverflow.DROP_OLDEST;
        // The latest subscription's flow is replayed, so a reader that starts after the channel was
        // subscribed still reads its messages. Two extra slots with DROP_OLDEST mean a third
        // pending flow evicts the oldest.
        this.events = SharedFlowKt.MutableSharedFlow(1, 2, bufferOverflow);
        // A newer subscription's flow replaces the previous one.
        Function2<Flow<Object>, Continuation<? super Flow<Object>>, Object> latest = (flow, continuation) -> flow;
        this.eventFlow = FlowKt.flatMapLatest(this.events, latest);
    }
}
