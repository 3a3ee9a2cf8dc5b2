/*
 * A flow that forwards collection to its source through a MappingCollector, created with 7 for
 * kind 0 and 14 for any other kind.
 */
package app.videoview;

import app.flow.MappingCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MappedFlow implements dc.i_2 {
    public final int kind;
    public final dc.o0_2 source;

    public MappedFlow(dc.o0_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object e(dc.j_2 collector, Continuation completion) {
        switch (kind) {
            case 0:
                {
                    MappingCollector mapped = new MappingCollector(collector, 7);
                    Object result = source.e(mapped, completion);
                    // If the source collection suspends, the marker is passed up so the caller
                    // suspends too. Otherwise the result is replaced by Unit.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    MappingCollector mapped = new MappingCollector(collector, 14);
                    Object result = source.e(mapped, completion);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
