/*
 * Holds a VideoFileEntity, the resumed value and the label for
 * VideoRefreshInteractor.refreshFromMessage.
 */
package to.telnetor.android.domain.interactors;

import to.telnetor.android.data.db.entities.VideoFileEntity;
import continuations.ContinuationImpl;

public final class VideoFileDeleteContinuation extends ContinuationImpl {

    public VideoFileEntity file;
    public Object result;
    public int label;
    public final VideoRefreshInteractor owner;

    public VideoFileDeleteContinuation(VideoRefreshInteractor videoRefreshInteractor, ContinuationImpl continuation) {
        super(continuation);
        owner = videoRefreshInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // Both arguments are null, and this frame is the continuation. The return value passes up
        // without being wrapped in a Result.
        return owner.refreshFromMessage(null, null, this);
    }
}
