/*
 * Builds a flow that, when collected, collects the upstream flow through a StreamValueMapper
 * wrapped around the downstream collector. The kind picks the mapper's mode: kinds 0, 1 and 2 pass
 * through as they are, and any other kind uses mode 4, so mode 3 is not requested here. Each
 * collect call makes a new mapper.
 */
package to.telnetor.android.ui.videostream;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class VideoStreamFlowCollector2 implements Flow {
    public final int kind;
    public final Flow upstream;

    public VideoStreamFlowCollector2(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                Object coroutine_suspended = this.upstream.collect(new StreamValueMapper(flowCollector, 0), continuation);
                // Passes on the suspension marker when upstream suspends and returns Unit
                // otherwise, which matches the usual suspending-function return contract.
                return coroutine_suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended : Unit.INSTANCE;
            case 1:
                Object coroutine_suspended_ = this.upstream.collect(new StreamValueMapper(flowCollector, 1), continuation);
                return coroutine_suspended_ == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended_ : Unit.INSTANCE;
            case 2:
                Object coroutine_suspended__ = this.upstream.collect(new StreamValueMapper(flowCollector, 2), continuation);
                return coroutine_suspended__ == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended__ : Unit.INSTANCE;
            default:
                Object coroutine_suspended___ = this.upstream.collect(new StreamValueMapper(flowCollector, 4), continuation);
                return coroutine_suspended___ == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended___ : Unit.INSTANCE;
        }
    }
}
