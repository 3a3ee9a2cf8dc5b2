/*
 * Suspension frame for VkGlobalState.tryRecoverAfterRefresh. It saves the post, the link expiry
 * state, a SwitchFunction0 and a long timeout between suspensions; resuming records the result and
 * calls that method again with this frame.
 */
package app.videoview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.functions2.SwitchFunction0;
import to.telnetor.android.data.db.entities.PostUnit;

public final class ContinuationTimed extends ContinuationImpl {
    public PostUnit postUnit;
    public LinkExpiryState source;
    public SwitchFunction0 job;
    /**
     * Kept as a field so its value survives a suspension.
     */
    public long timeout;
    public Object result;
    public int flags;
    public final VkGlobalState owner;

    public ContinuationTimed(VkGlobalState vkGlobalState, ContinuationImpl continuation) {
        super(continuation);
        this.owner = vkGlobalState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return VkGlobalState.tryRecoverAfterRefresh(this.owner, null, null, null, this);
    }
}
