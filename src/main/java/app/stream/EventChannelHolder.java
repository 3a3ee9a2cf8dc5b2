package app.stream;

import kotlinx.coroutines.channels.BufferOverflow;

import app.channel.A0_2;
import app.channel.u0_2;
import app.channel.z0_2;

public final class EventChannelHolder {
    public final z0_2 events;
    public final u0_2 eventFlow;

    public EventChannelHolder() {
        BufferOverflow bufferOverflow = BufferOverflow.DROP_OLDEST;
        // No replay, so late collectors miss past events. Two extra slots with DROP_OLDEST mean a
        // third pending event evicts the oldest.
        this.events = A0_2.MutableSharedFlow(0, 2, bufferOverflow);
        ControlsLogger controlsLogger = new ControlsLogger(this, null);
        this.eventFlow = new u0_2(controlsLogger);
    }
}
