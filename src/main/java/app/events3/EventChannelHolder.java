/*
 * Wraps a hot shared flow of Action values with no replay, a sixteen-slot buffer and drop-oldest
 * overflow, so emitting never waits on slow collectors. Readers collect getEvents; writers call
 * send from a coroutine or trySend from plain code.
 */
package app.events3;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.Continuation;

public final class EventChannelHolder implements EventSource {
    public final MutableSharedFlow channel;

    public EventChannelHolder() {
        this.channel = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    }

    @Override
    public final Flow getEvents() {
        return this.channel;
    }

    public final Object send(Action action, Continuation continuation) {
        Object result = this.channel.emit(action, continuation);
        // Returns the suspended marker unchanged; any other outcome is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final boolean trySend(Action action) {
        return this.channel.tryEmit(action);
    }
}
