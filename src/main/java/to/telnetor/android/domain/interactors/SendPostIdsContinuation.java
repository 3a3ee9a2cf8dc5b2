/*
 * Holds the resumed value and the label for PostsViewingRepository.sendPostIds. When resumed, it
 * calls that method again.
 */
package to.telnetor.android.domain.interactors;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class SendPostIdsContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final PostsViewingRepository owner;

    public SendPostIdsContinuation(PostsViewingRepository postsViewingRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = postsViewingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The call passes null and this frame. A suspension marker passes through, and any other
        // value is wrapped in a Result.
        Object sendPostIds = owner.sendPostIds(null, this);
        if (sendPostIds == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return sendPostIds;
        }
        return new Result(sendPostIds);
    }
}
