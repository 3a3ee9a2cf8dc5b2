/*
 * Flow collector that copies each emitted value into its VideoViewState. Kind 0 writes a Boolean
 * into visibleState; any other kind hands an IntSizeFlat to sizeFlow.m.
 */
package app.videoview;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import app.ui4.IntSizeFlat;
import kotlin.Unit;

public final class StateForwarder implements FlowCollector {
    public final int kind;
    public final VideoViewState owner;

    public StateForwarder(VideoViewState videoViewState, int i) {
        this.kind = i;
        this.owner = videoViewState;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                // Unboxing throws on a null Boolean, so kind 0 never stores null.
                boolean booleanValue = (Boolean) value;
                owner.visibleState.setValue(Boolean.valueOf(booleanValue));
                return Unit.INSTANCE;
            default:
                IntSizeFlat intSizeFlat = (IntSizeFlat) value;
                owner.sizeFlow.m(intSizeFlat);
                return Unit.INSTANCE;
        }
    }
}
