/*
 * Keeps the result and label of a suspended SuspendMapper.emit call; on resumption it sets the
 * sign bit of label and calls emit again with null and itself.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import internal.ContinuationImpl;
import app.blogs.SuspendMapper;

public final class FetchContinuation2 extends ContinuationImpl {

    public Object result;
    public int label;
    public final SuspendMapper source;

    public FetchContinuation2(SuspendMapper mapper, Continuation c) {
        source = mapper;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
