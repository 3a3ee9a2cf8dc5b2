/*
 * Frame for resuming owner.emit: it stores the value it is resumed with, sets the top bit of
 * label, and calls emit again with itself.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import app.coroutine.internal.ContinuationImpl;

public final class GateContinuation extends ContinuationImpl {

    public final MappingCollector owner;

    public Object result;

    public int label;

    public GateContinuation(MappingCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;

        return owner.emit(null, this);
    }

}
