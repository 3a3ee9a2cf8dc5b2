/*
 * Suspension frame for PostsViewingRepository.loadPost. When resumed it records the value and
 * calls loadPost again with three nulls and itself.
 */
package to.telnetor.android.domain.interactors;

public final class PostSyncContinuation extends qa.c_2 {

    /**
     * Public slot, like second, that nothing in this class writes.
     */
    public Object first;

    public Object second;

    public Object result;

    public int label;

    public final PostsViewingRepository owner;

    public PostSyncContinuation(PostsViewingRepository postsViewingRepository, qa.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = postsViewingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objLoadPost = this.owner.loadPost(null, null, null, this);
        // The suspended marker passes through unchanged; any completed value is wrapped in la.v_2.
        return objLoadPost == pa.a_2.COROUTINE_SUSPENDED ? objLoadPost : new la.v_2(objLoadPost);
    }
}
