/*
 * Holds the state that PostsViewingRepository.fetchPosts keeps across suspensions: request params,
 * several working objects, a key, the resumed value, and a step counter in index. When resumed, it
 * calls fetchPosts again.
 */
package to.telnetor.android.domain.interactors;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import app.blog.model.PostCommentsRequestParams;
import results.Result;

public final class FetchContinuation extends ContinuationImpl {

    public PostCommentsRequestParams session;
    public Object item;
    public Object list;
    public Object entry;
    public String key;
    public Object result;
    public int index;
    public final PostsViewingRepository owner;

    public FetchContinuation(PostsViewingRepository postsViewingRepository, ContinuationImpl continuation) {
        super(continuation);
        owner = postsViewingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Here index plays the role that label plays in the other frames, and setting its sign bit
        // marks the frame as resumed. A suspension marker is returned as is, and any other value
        // is wrapped in a Result.
        index |= Integer.MIN_VALUE;
        Object fetchPosts = owner.fetchPosts(null, null, null, this);
        if (fetchPosts == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchPosts;
        }
        return new Result(fetchPosts);
    }
}
