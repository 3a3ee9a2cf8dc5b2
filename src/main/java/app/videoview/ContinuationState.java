/*
 * Suspension frame for VkGlobalState.runWithSourceScope. It keeps one Job across a suspension and
 * re-enters that static method with this frame on resume.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

public final class ContinuationState extends ContinuationImpl {
    public Job job;
    public Object result;
    public int flags;
    public final VkGlobalState owner;

    public ContinuationState(VkGlobalState vkGlobalState, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = vkGlobalState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.flags |= Integer.MIN_VALUE;
        return VkGlobalState.runWithSourceScope(this.owner, null, null, this);
    }
}
