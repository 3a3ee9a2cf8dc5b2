/*
 * Flow that forwards collection to an upstream flow after wrapping the downstream collector; kind
 * picks the wrapper and fixes the type that argument must have.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import app.channel.Flow;
import app.channel.FlowCollector;
import app.coroutine2.SuspendState;
import kotlin.Unit;
import app.blogs.SuspendMapper;
import app.flow.TransformingFlow;

public final class MappedFlow implements Flow {

    public final Flow upstream;
    /**
     * Must be a MappingContext when kind is 0 and a String otherwise; a mismatch throws
     * ClassCastException only when collect runs.
     */
    public final Object argument;
    // Selects which collector wraps the downstream one
    public final int kind;

    @Override
    public final Object collect(FlowCollector flowcollector, Continuation continuation) {
        // Kind 0 maps values through SuspendMapper. Any other kind uses FilteringCollector and
        // also needs upstream to be a TransformingFlow.
        if (kind == 0) {
            Object obj1 = new SuspendMapper(flowcollector, (MappingContext) argument);
            Object obj2 = upstream.collect(((FlowCollector) (obj1)), continuation);
            // COROUTINE_SUSPENDED is passed through so the caller suspends; any finished result is
            // replaced by Unit.
            if (obj2 != SuspendState.COROUTINE_SUSPENDED) {
                obj2 = Unit.INSTANCE;
            }
            return obj2;
        } else {
            Object obj = new FilteringCollector(flowcollector, (String) argument, 1);
            Object collected = ((TransformingFlow) upstream).collect(((FlowCollector) obj), continuation);
            if (collected != SuspendState.COROUTINE_SUSPENDED) {
                collected = Unit.INSTANCE;
            }

            return collected;
        }
    }

    public MappedFlow(Flow flow, Object obj, int j) {
        kind = j;
        upstream = flow;
        argument = obj;
    }
}
