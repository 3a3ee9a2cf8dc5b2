/*
 * Holds the state of a suspended IndexCollector.handleIndex call, with the same shape as
 * ResultContinuation. result holds the resumed value, resultState gets its top bit set, and
 * invokeSuspend calls handleIndex again with this object.
 */
package app.feed2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public int state;
    public final IndexCollector owner;
    public Object result;
    public int resultState;

    public StateContinuation(IndexCollector indexCollector, Continuation continuation) {
        super(continuation);
        this.owner = indexCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed before re-entering the suspend function.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.handleIndex(0, this);
    }
}
