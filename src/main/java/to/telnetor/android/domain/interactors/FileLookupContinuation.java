/*
 * Holds a key, a VideoFileEntity, the resumed value and a label for
 * VideoRefreshInteractor.refreshFromPost.
 */
package to.telnetor.android.domain.interactors;

import to.telnetor.android.data.db.entities.VideoFileEntity;
import continuations.ContinuationImpl;

public final class FileLookupContinuation extends ContinuationImpl {

    public String key;
    public VideoFileEntity file;
    public Object result;
    public int label;
    public final VideoRefreshInteractor owner;

    public FileLookupContinuation(VideoRefreshInteractor videoRefreshInteractor, ContinuationImpl continuation) {
        super(continuation);
        owner = videoRefreshInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // All three arguments are null, and this frame is the continuation. The result is returned
        // without being wrapped in a Result.
        return owner.refreshFromPost(null, null, null, this);
    }
}
