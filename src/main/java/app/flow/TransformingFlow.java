/*
 * Flow that wraps an upstream flow and, on collect, passes every upstream value through an
 * intermediate collector before it reaches the caller's collector. kind picks that intermediate:
 * kinds 0 to 12 use a MappingCollector and kind 13 and the default branch use a SuspendMapper,
 * each with its own variant number. The upstream does the work inside collect; this class only
 * picks the wrapper and normalises the result. collect returns either the suspension marker or
 * Unit, never the upstream's own return value.
 */
package app.flow;

import app.blogs.SuspendMapper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

/**
 * Holds only two final fields, so each collect call makes a new wrapper and starts a new
 * upstream.collect.
 */
public final class TransformingFlow implements Flow {

    /**
     * Chosen per instance; values above 13 and all negative values fall to the default branch, the
     * same as 14.
     */
    public final int kind;
    public final Flow upstream;

    /**
     * Argument order is upstream first and kind second.
     */
    public TransformingFlow(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0: {
                // A new wrapper per call keeps one collection's wrapper apart from another's.
                final MappingCollector mapper = new MappingCollector(collector, 0);
                final Object collect = upstream.collect(mapper, continuation);
                // The identity check against COROUTINE_SUSPENDED passes the marker up so the
                // caller suspends too; any finished result becomes Unit. Example: upstream emits
                // three values then returns, giving Unit; upstream suspends, giving the marker.
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 1: {
                final MappingCollector mapper = new MappingCollector(collector, 1);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 2: {
                final MappingCollector mapper = new MappingCollector(collector, 2);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 3: {
                final MappingCollector mapper = new MappingCollector(collector, 3);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 4: {
                final MappingCollector mapper = new MappingCollector(collector, 4);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 5: {
                final MappingCollector mapper = new MappingCollector(collector, 5);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 6: {
                final MappingCollector mapper = new MappingCollector(collector, 6);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 7: {
                // From here the variant no longer equals kind: 7 uses 8, 8 uses 16, 9 uses 21, 10
                // uses 22, 11 uses 23 and 12 uses 27.
                final MappingCollector mapper = new MappingCollector(collector, 8);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 8: {
                final MappingCollector mapper = new MappingCollector(collector, 16);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 9: {
                final MappingCollector mapper = new MappingCollector(collector, 21);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 10: {
                final MappingCollector mapper = new MappingCollector(collector, 22);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 11: {
                final MappingCollector mapper = new MappingCollector(collector, 23);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 12: {
                final MappingCollector mapper = new MappingCollector(collector, 27);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            case 13: {
                // Kind 13 switches to SuspendMapper with variant 3.
                final SuspendMapper mapper = new SuspendMapper(collector, 3);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }

            default: {
                // Every kind from 14 up, and every negative kind, ends here with variant 5.
                final SuspendMapper mapper = new SuspendMapper(collector, 5);
                final Object collect = upstream.collect(mapper, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            }
        }
    }
}
