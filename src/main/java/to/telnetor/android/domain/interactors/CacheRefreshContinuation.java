/*
 * Suspension frame for VideoCacheRepository.clearDownloadState. When resumed, it records the
 * incoming value and re-enters that method with itself in place of a new continuation.
 */
package to.telnetor.android.domain.interactors;

import app.cache.entities.User;

public final class CacheRefreshContinuation extends qa.c_2 {
    public User entry;
    public VideoCacheRepository source;
    public Object result;
    public int label;
    public final VideoCacheRepository owner;

    public CacheRefreshContinuation(VideoCacheRepository videoCacheRepository, qa.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = videoCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set with an OR, so a label already carrying it stays the same, and its
        // lower bits are left as they were.
        this.label |= Integer.MIN_VALUE;
        Object objClearDownloadState = this.owner.clearDownloadState(null, this);
        // Only the suspended marker is returned bare; a completed value is boxed in la.v_2 before
        // it goes back up.
        return objClearDownloadState == pa.a_2.COROUTINE_SUSPENDED ? objClearDownloadState : new la.v_2(objClearDownloadState);
    }
}
