/*
 * Stores the result and labelState of a suspended StreamValueMapper.emit call. Resuming it sets
 * the sign bit of labelState and calls emit on the owner again with null and this object.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoStreamLoadPageContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final StreamValueMapper owner;

    public VideoStreamLoadPageContinuation(StreamValueMapper owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
