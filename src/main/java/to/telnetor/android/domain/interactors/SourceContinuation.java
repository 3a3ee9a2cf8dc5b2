/*
 * Suspension frame for VideoCacheRepository.syncContainers. When resumed it re-enters that method
 * with itself as the only argument.
 */
package to.telnetor.android.domain.interactors;

public final class SourceContinuation extends qa.c_2 {

    /**
     * Public mutable slot separate from the final owner; it is not written in this class.
     */
    public VideoCacheRepository source;

    public Object result;

    public int label;

    public final VideoCacheRepository owner;

    public SourceContinuation(VideoCacheRepository repository, qa.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objSyncContainers = this.owner.syncContainers(this);
        // A finished result is wrapped in la.v_2; the suspended marker is not.
        return objSyncContainers == pa.a_2.COROUTINE_SUSPENDED ? objSyncContainers : new la.v_2(objSyncContainers);
    }
}
