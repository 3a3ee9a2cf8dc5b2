/*
 * Continuation object for VkGlobalState.renewExpiredUrl, keeping a VideoFileEntity, a size, the
 * resume label and the result across suspensions.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import to.telnetor.android.data.db.entities.VideoFileEntity;

public final class VideoFileContinuation extends ContinuationImpl {
    public VideoFileEntity file;
    public Object result;
    public long size;
    public int label;
    public final VkGlobalState owner;

    public VideoFileContinuation(VkGlobalState owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Re-enters renewExpiredUrl with null as the second argument and this object as the
     * continuation, so the call resumes from the stored label.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return VkGlobalState.renewExpiredUrl(this.owner, null, this);
    }
}
