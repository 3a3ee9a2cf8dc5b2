/*
 * Suspension frame for VideoCacheRepository.deleteVideo. It stores the value it is resumed with
 * and a label, then re-enters deleteVideo with itself as the continuation.
 */
package to.telnetor.android.domain.interactors;

import app.cache.entities.User;

public final class CacheEntryContinuation extends qa.c_2 {

    /**
     * Public mutable slot that nothing in this class writes.
     */
    public User entry;

    public VideoCacheRepository source;

    public Object result;

    public int label;

    public final VideoCacheRepository owner;

    public CacheEntryContinuation(VideoCacheRepository repository, qa.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits, before deleteVideo is re-entered
        // with this object and a null first argument.
        this.label |= Integer.MIN_VALUE;
        Object objDeleteVideo = this.owner.deleteVideo(null, this);
        // The suspended marker is passed back unchanged; any other result is wrapped in la.v_2.
        return objDeleteVideo == pa.a_2.COROUTINE_SUSPENDED ? objDeleteVideo : new la.v_2(objDeleteVideo);
    }
}
