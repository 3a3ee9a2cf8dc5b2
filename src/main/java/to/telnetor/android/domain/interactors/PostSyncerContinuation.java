/*
 * Suspension frame for PostsViewingRepository.syncPost. When resumed it calls syncPost again with
 * 0L and itself, and wraps a finished result.
 */
package to.telnetor.android.domain.interactors;

import app.cache.entities.Post;

public final class PostSyncerContinuation extends qa.c_2 {

    /**
     * Mutable field separate from owner2. The re-entry below goes through owner2 only.
     */
    public PostsViewingRepository owner;

    public Post state;

    public Object result;

    public int label;

    public final PostsViewingRepository owner2;

    public PostSyncerContinuation(PostsViewingRepository postsViewingRepository, qa.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner2 = postsViewingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Called on owner2, the repository given to the constructor.
        Object objSyncPost = this.owner2.syncPost(0L, this);
        return objSyncPost == pa.a_2.COROUTINE_SUSPENDED ? objSyncPost : new la.v_2(objSyncPost);
    }
}
