/*
 * Holds the resumed value and the label for PostsViewingRepository.sendViewsFor. When resumed, it
 * calls that method again.
 */
package to.telnetor.android.domain.interactors;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class SendViewsContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final PostsViewingRepository owner;

    public SendViewsContinuation(PostsViewingRepository postsViewingRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = postsViewingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The call passes null and this frame. A suspension marker passes through, and any other
        // value is wrapped in a Result.
        Object sendViewsFor = owner.sendViewsFor(null, this);
        if (sendViewsFor == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return sendViewsFor;
        }
        return new Result(sendViewsFor);
    }
}
