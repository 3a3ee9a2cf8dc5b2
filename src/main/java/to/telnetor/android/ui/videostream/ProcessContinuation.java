/*
 * Continuation object for StreamValueMapper.emit, keeping the mapper, a resume label and the last
 * result. invokeSuspend stores the result, sets the sign bit of label and re-enters emit with a
 * null value and this same object.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public int label;
    public final StreamValueMapper mapper;
    public Object result;

    public ProcessContinuation(StreamValueMapper mapper, Continuation continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return mapper.emit(null, this);
    }
}
