/*
 * Keeps the result and label of a suspended FilteringCollector.emit call; on resumption it sets
 * the sign bit of label and re-enters emit with null and itself.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final FilteringCollector source;

    public ResumeContinuation(FilteringCollector filteringcollector, Continuation c) {
        this.source = filteringcollector;
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
