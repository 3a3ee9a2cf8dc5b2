/*
 * A flow built from two source flows and a three-argument suspend transform. Collecting it passes
 * the collector, a supplier that returns null, the continuation, a SelectBuilder around the
 * transform, and both sources in order (first, then second) to ec.c_2.a. It returns the suspended
 * marker if that call suspends, and Unit otherwise.
 */
package app.channel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
public final class CombinedFlow implements Flow {
    public final SuspendLambda transform;
    public final Flow first;
    public final Flow second;

    public CombinedFlow(Flow flow, Flow flow2, xa.l_2 suspendFunction3) {
        this.first = flow;
        this.second = flow2;
        // The transform must be a SuspendLambda at run time, or this cast throws
        // ClassCastException.
        this.transform = (SuspendLambda) suspendFunction3;
    }

    // Combines both source flows through the transform.
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Flow[] flows = new Flow[]{first, second};

        SelectBuilder builder = new SelectBuilder((xa.l_2) this.transform, null);
        Object combined = ec.c_2.a(flowCollector, NullSupplier.INSTANCE, continuation, builder, flows);

        // Any result other than the suspended marker is replaced by Unit, so the value ec.c_2.a
        // returns never reaches the caller.
        return combined == CoroutineSingletons.COROUTINE_SUSPENDED
                ? combined : Unit.INSTANCE;
    }
}
