/*
 * Keeps an Iterator alive across suspensions of PostUnitPositionInteractor.sendAllPositions, so
 * iteration can continue after resuming.
 */
package to.telnetor.android.domain.interactors;

import java.util.Iterator;

import continuations.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {

    public Iterator iterator;
    public Object result;
    public int label;
    public final PostUnitPositionInteractor owner;

    public IteratorContinuation(PostUnitPositionInteractor postUnitPositionInteractor, ContinuationImpl continuation) {
        super(continuation);
        owner = postUnitPositionInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // This frame is the only argument, and the method's return value goes straight up to the
        // caller.
        return owner.sendAllPositions(this);
    }
}
