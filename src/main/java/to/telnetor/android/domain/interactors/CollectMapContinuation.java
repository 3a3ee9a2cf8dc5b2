/*
 * Holds the state that PostsViewingRepository.sendPendingViews keeps across a suspension,
 * including a LinkedHashMap that lives between steps. When resumed, it calls that method again
 * with this frame.
 */
package to.telnetor.android.domain.interactors;

import java.util.LinkedHashMap;

import continuations.ContinuationImpl;

public final class CollectMapContinuation extends ContinuationImpl {

    public LinkedHashMap map;
    public Object result;
    public int label;
    public final PostsViewingRepository owner;

    public CollectMapContinuation(PostsViewingRepository postsViewingRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = postsViewingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit of label marks this frame as resumed. The callee's return value is
        // passed up without being wrapped.
        label |= Integer.MIN_VALUE;
        return owner.sendPendingViews(null, this);
    }
}
