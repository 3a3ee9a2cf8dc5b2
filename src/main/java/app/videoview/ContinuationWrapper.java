/*
 * Suspension frame for MappingCollector.emit. Resuming stores the outcome, flags the frame as
 * resumed and hands it back to emit, which continues from this frame.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.flow.MappingCollector;

public final class ContinuationWrapper extends ContinuationImpl {
    public Object result;
    /**
     * Resuming sets only the top bit; the lower bits stay as the emitting method wrote them.
     */
    public int flags;
    public final MappingCollector owner;

    public ContinuationWrapper(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.owner = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
